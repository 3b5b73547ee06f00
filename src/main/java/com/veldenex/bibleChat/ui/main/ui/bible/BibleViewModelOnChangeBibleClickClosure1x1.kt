/*
 * Suspend block that loads the books of one chosen Bible through the view model's service and
 * refreshes UI state only when loading returns true.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.utils.logging.AppLogger

import kotlinx.coroutines.CoroutineScope

internal class BibleViewModelOnChangeBibleClickClosure1x1(
    private val model: BibleViewModel,
    private val bible: Bible
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.bibleService.loadBooks(bible)) {
            model.updateUiState()
        }
        // Runs after the load call returns, whether it succeeded or not.
        AppLogger.logScreenRemoteEvent("bible_book", "bible")
    }
}
