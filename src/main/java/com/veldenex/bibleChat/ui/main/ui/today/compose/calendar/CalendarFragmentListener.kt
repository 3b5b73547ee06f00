/*
 * Declares two navigation callbacks; the companion's shared instance implements both with empty
 * bodies.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

interface CalendarFragmentListener {
  fun goToDailyPlan()
  fun navigateUp()

  companion object {
    val calendarFunctionsInterface = object : CalendarFragmentListener {
      override fun goToDailyPlan() {}
      override fun navigateUp() {}
    }
  }
}
