/*
 * Turns a list index into a content type by applying contentType to that item, possibly null.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

class DailyPlanCalendarScreenDailyPlanCalendarUiInvokeInlinedItemsDefaultClosure2x4x3(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int) = contentType(items[index])
}
