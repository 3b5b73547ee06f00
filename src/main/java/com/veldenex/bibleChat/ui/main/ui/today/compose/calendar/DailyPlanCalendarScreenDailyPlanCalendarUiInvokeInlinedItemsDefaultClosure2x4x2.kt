/*
 * Turns a list index into a key by applying key to that item.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

class DailyPlanCalendarScreenDailyPlanCalendarUiInvokeInlinedItemsDefaultClosure2x4x2(
  private val key: (Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  override fun invoke(index: Int) = key(items[index])
}
