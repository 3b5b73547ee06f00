/*
 * Mutable holder for the bible studies in progress, empty by default.
 */
package com.veldenex.bibleChat.data.local

import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy

data class LocalBibleStudiesData (
    var localBibleStudiesInProgress: ArrayList<BibleStudy> = arrayListOf()
)
