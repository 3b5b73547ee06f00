/*
 * Draws a loading placeholder card for each DailyTaskType in items, using the type's toString() as
 * the title of a fresh DailyTaskItem.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType
import java.util.Date

@Suppress("FunctionName")
class TodayScreenTodayScreenLoadingContentInvokeInlinedItemsDefaultClosure1x4(
    private val items: List<DailyTaskType>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val dailyTaskType = items[index]
        // selectedDate is a new Date() on every recomposition, so it holds the current time, not a
        // date the user picked.
        ExpandableCard(
            isTaskLoading = true,
            item = DailyTaskItem(taskTitle = dailyTaskType.toString()),
            selectedDate = Date()
        )
    }

}
