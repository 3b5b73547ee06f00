/*
 * Suspend block that animates the pager back one page from the current one over 500 ms with
 * ease-in.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x3x1(
    private val pagerState: PagerState,
    private val isClickInProgress: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(
            page = pagerState.currentPage - 1,
            animationSpec = tween(durationMillis = 500, easing = EaseIn)
        )
        // The flag is cleared only after animateScrollToPage returns, so the in-progress guard
        // holds for the whole scroll.
        isClickInProgress.value = false
    }
}
