/*
 * Pairs a titled list of studies with a list of filters, all empty by default.
 */
package com.veldenex.bibleChat.ui.main.ui.study

data class BibleStudyCollection(
        var collectionTitle: String = "",
        var filters: List<BibleStudyFilter> = listOf(),
        var bibleStudies: List<BibleStudy> = listOf())
