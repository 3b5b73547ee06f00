/*
 * Suspend block for a coroutine that asks the view model's bible service to load and refreshes UI
 * state only when the load returns true.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import kotlinx.coroutines.CoroutineScope

internal class BibleViewModelLoadBibleClosure1x1(
    private val model: BibleViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.bibleService.load()) {
            model.updateUiState()
        }
    }
}
