package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.data.model.DailyTaskItem

// Uses the item's index as its key.
internal object TodayScreenTodayScreenContentClosure1x1 : (Int, DailyTaskItem) -> Any {
    /**
     * Keys follow position, so inserting or removing tasks moves item state.
     */
    override fun invoke(itemIndex: Int, item: DailyTaskItem): Any {
        return itemIndex
    }
}
