/*
 * Looks up the item at a list position and passes both the index and the item to the key function,
 * so an index outside items throws.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.data.model.DailyTaskItem

class TodayScreenTodayScreenContentInvokeInlinedItemsIndexedDefaultClosure1x1(
    private val key: (Int, DailyTaskItem) -> Any,
    private val items: List<DailyTaskItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
