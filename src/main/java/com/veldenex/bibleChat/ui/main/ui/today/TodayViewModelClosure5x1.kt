/*
 * Sets userNameFirstLetter in the Today UI state to the name's first character, or null when the
 * name is null or empty.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import kotlinx.coroutines.flow.getAndUpdate

internal class TodayViewModelClosure5x1(
    private val viewModel: TodayViewModel
) : suspend (String?) -> Unit {

    override suspend fun invoke(name: String?) {
        viewModel._todayUiStateFlow.getAndUpdate {
            it.copy(
                userNameFirstLetter = name?.firstOrNull()?.toString()
            )
        }
    }
}
