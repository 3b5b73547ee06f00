/*
 * Puts a received image URL into the Today UI state; a null value leaves the current image as it
 * is instead of clearing it.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import kotlinx.coroutines.flow.getAndUpdate

internal class TodayViewModelClosure4x1(
    private val viewModel: TodayViewModel
) : suspend (String?) -> Unit {

    override suspend fun invoke(text: String?) {
        if (text != null) {
            viewModel._todayUiStateFlow.getAndUpdate {
                it.copy(
                    imageUrl = text,
                )
            }
        }
    }
}
