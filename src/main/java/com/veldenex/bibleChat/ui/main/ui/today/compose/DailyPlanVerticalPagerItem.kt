/*
 * Renders one lazy list item for the task at the captured page index. It passes that task's
 * content text to AutoBibleSearchText, together with the shared functions interface and a callback
 * that opens a given verse through the listener.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanFragmentListener

internal class DailyPlanVerticalPagerItem(
    private val dailyTasks: List<DailyTaskItem>,
    private val page: Int,
    private val todayFunctionsInterface: TodayFunctionsInterface,
    private val dailyPlanFragmentListener: DailyPlanFragmentListener
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // A page index outside the list throws here, and a task with null data shows an empty
        // string.
        val content = dailyTasks[page].data?.content ?: ""
        AutoBibleSearchText(
            content,
            { dailyPlanFragmentListener.goToBible(it) },
            todayFunctionsInterface
        )
    }
}
