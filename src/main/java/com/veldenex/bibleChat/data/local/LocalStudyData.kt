/*
 * Mutable two-level map from string keys to lists of strings, empty by default.
 */
package com.veldenex.bibleChat.data.local

data class LocalStudyData(
    var localStudyDataMap : MutableMap<String,MutableMap<String,ArrayList<String>>> = mutableMapOf()
)
