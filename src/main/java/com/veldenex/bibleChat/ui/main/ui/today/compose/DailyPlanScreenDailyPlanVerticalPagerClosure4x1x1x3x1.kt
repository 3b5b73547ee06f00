/*
 * Forwards a next click for the captured page index to handleNextClick, and drops the click while
 * the shared isClickInProgress flag is true.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.runtime.MutableState

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x3x1(
    private val handleNextClick: (Int) -> Unit,
    private val page: Int,
    private val isClickInProgress: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!isClickInProgress.value) {
            handleNextClick(page)
        }
    }
}
