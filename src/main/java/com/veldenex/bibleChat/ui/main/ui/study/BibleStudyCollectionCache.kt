/*
 * Wraps a list of collections in one object, empty by default.
 */
package com.veldenex.bibleChat.ui.main.ui.study

data class BibleStudyCollectionCache(
        var collections: List<BibleStudyCollection> = listOf())
