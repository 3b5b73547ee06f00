/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

internal object DayStreakScreenPreviewDayStreakScreenClosure : () -> Unit {
  override fun invoke() {
  }
}
