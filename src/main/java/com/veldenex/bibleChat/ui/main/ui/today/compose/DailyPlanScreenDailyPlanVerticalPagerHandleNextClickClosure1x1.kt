/*
 * Suspend block run for a next-page tap. It animates the pager to the page after the given one,
 * then triggers a single-click vibration and finally clears isClickInProgress. The target comes
 * from the captured page, not from pagerState.currentPage.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import android.content.Context

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.utils.HapticUtils

import kotlinx.coroutines.CoroutineScope

internal class DailyPlanScreenDailyPlanVerticalPagerHandleNextClickClosure1x1(
    private val pagerState: PagerState,
    private val page: Int,
    private val dailyTasks: List<DailyTaskItem>,
    private val context: Context,
    private val isClickInProgress: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * With 5 tasks, page 4 goes to (4 + 1) % 5 = 0 and page 2 goes to 3; an empty dailyTasks list
     * makes the integer modulo throw.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Wraps around to the first page after the last one
        pagerState.animateScrollToPage(
            page = (page + 1) % dailyTasks.size,
            animationSpec = tween(durationMillis = 500, easing = EaseIn)
        )
        HapticUtils.vibrateSingleClick(context)
        // Reset last, after the scroll and vibration finish, so taps stay ignored until then.
        isClickInProgress.value = false
    }
}
