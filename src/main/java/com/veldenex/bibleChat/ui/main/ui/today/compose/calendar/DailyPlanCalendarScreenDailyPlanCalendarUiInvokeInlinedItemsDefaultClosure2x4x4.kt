/*
 * Draws one lazy-list item: the map entry at the index gives a year-month key and a list for
 * MonthlyCalendar, whose date callback calls selectDay(date, true).
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface

import java.time.DayOfWeek
import java.time.YearMonth

class DailyPlanCalendarScreenDailyPlanCalendarUiInvokeInlinedItemsDefaultClosure2x4x4(
  private val items: List<Any?>,
  private val daysOfWeek: List<DayOfWeek>,
  private val todayFunctionsInterface: TodayFunctionsInterface,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  @Composable
  override fun invoke(p1: LazyItemScope, p2: Int) {
    // Items must be Map.Entry values with String keys, or these casts throw.
    val entry = items[p2] as Map.Entry<*, *>
    val key = entry.key as String
    val value = entry.value as List<Nothing>
    // The key carries the year in characters 0..4 and the month in characters 5..7
    val year = key.substring(0, 4).toInt()
    // Character 4 is skipped; a shorter key or non-digit characters throw here.
    val month = key.substring(5, 7).toInt()
    MonthlyCalendar(daysOfWeek, value, YearMonth.of(year, month), { date ->
      todayFunctionsInterface.selectDay(date, true)
    })
  }
}
