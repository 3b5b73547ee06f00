/*
 * Suspend block run after the view model changes book or chapter. It refreshes UI state,
 * optionally scrolled to a verse, and then can save the current book name and chapter.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import kotlinx.coroutines.CoroutineScope

internal class BibleViewModelUpdateBibleBookClosure1x1(
    private val model: BibleViewModel,
    private val versePosition: Int?,
    private val updateSharedPrefs: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.updateUiState(versePosition)
        // Prefs are read from the model after updateUiState, so they store the values that are
        // current at that point.
        if (updateSharedPrefs) {
            model.prefsManager.setBibleBookName(model.bookName)
            model.prefsManager.setBibleBookChapter(model.chapterIndex)
        }
    }
}
