/*
 * Renders one row of a lazy indexed list of daily tasks as an ExpandableCard. It passes the
 * expanded index and selected date through unchanged, sends arrow clicks to
 * TodayFunctionsInterface, and sends card clicks to TodayFragmentListener.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.TodayFragmentListener
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import java.util.Date

@Suppress("FunctionName")
class TodayScreenTodayScreenContentInvokeInlinedItemsIndexedDefaultClosure1x3(
    private val items: List<DailyTaskItem>,
    private val dailyTasks: List<DailyTaskItem>,
    private val expandedElementIndex: Int,
    private val selectedDate: Date,
    private val todayFunctionsInterface: TodayFunctionsInterface,
    private val todayFragmentListener: TodayFragmentListener
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid in both items and dailyTasks, because the card shows
        // dailyTasks[index] while onClickCard gets the entry taken here from items.
        val task = items[index]
        dailyTasks.indexOf(task)
        ExpandableCard(
            item = dailyTasks[index],
            expandedElementIndex = expandedElementIndex,
            dailyTaskItemIndex = index,
            selectedDate = selectedDate,
            onClickArrow = TodayScreenTodayScreenContentClosure1x2x1(
                todayFunctionsInterface,
                expandedElementIndex,
                index
            ),
            onClickCard = TodayScreenTodayScreenContentClosure1x2x2(
                todayFragmentListener,
                task
            )
        )
    }

}
