/*
 * Singleton no-argument callback with an empty body, so calling it does nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

internal object DayStreakScreenPreviewDayStreakScreenClosure2 : () -> Unit {
  override fun invoke() {
  }
}
