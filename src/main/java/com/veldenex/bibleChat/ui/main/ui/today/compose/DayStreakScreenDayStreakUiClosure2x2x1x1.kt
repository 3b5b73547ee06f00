/*
 * Singleton date callback that ignores the given Date and does nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import java.util.Date

internal object DayStreakScreenDayStreakUiClosure2x2x1x1 : (Date) -> Unit {
  override fun invoke(p1: Date) {
  }
}
