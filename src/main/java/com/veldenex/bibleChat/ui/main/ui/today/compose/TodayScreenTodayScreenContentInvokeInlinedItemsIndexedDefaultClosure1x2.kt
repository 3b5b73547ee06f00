package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.data.model.DailyTaskItem

// Content type of each item; none is set.
class TodayScreenTodayScreenContentInvokeInlinedItemsIndexedDefaultClosure1x2(val items: List<DailyTaskItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index; all items share the null type.
        items[index]
        return null
    }

}
