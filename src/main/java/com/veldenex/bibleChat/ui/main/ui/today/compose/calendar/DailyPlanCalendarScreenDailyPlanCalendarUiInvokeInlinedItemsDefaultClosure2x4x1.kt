/*
 * Singleton function that accepts any value and always returns null.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

object DailyPlanCalendarScreenDailyPlanCalendarUiInvokeInlinedItemsDefaultClosure2x4x1 : (Any?) -> Any? {
  override fun invoke(p1: Any?): Nothing? = null
}
