/*
 * Holds one immutable snapshot of everything the Today screen shows, from loading and calendar
 * state to streak, reminders and profile details. Being a data class, it is changed by building a
 * new instance with copy().
 */
package com.veldenex.bibleChat.ui.main.ui.today

import com.veldenex.bibleChat.data.model.DailyTasks
import java.util.Date

/**
 * Every field has a default, so TodayUiState() gives a screen that is not loading and has element
 * 0 expanded. The selectedDate default Date() is evaluated at creation, so it holds the moment
 * each instance is built.
 */
data class TodayUiState(
    val isLoading: Boolean = false,
    val isDateInFuture: Boolean = false,
    val data: DailyTasks = DailyTasks(),
    val expandedElementIndex: Int = 0,
    val weeklyDaysWithProgress: List<DayWithProgress> = emptyList(),
    val monthlyDaysWithProgress: Map<String, List<DayWithProgress>> = emptyMap(),
    val selectedDate: Date = Date(),
    val isDailyPlanCompleted: Boolean = false,
    val streak: Int = 0,
    val reminderTime: Pair<Int, Int>? = null,
    val calendarState: CalendarState = CalendarState.Default,
    val showGift: Boolean = false,
    val reminderDays: Map<Int, Boolean> = emptyMap(),
    val isReminderAllow: Boolean = false,
    val personalizedPlanTag: String = "",
    val imageUrl: String? = null,
    val userNameFirstLetter: String? = null,
    val showNewDailyPlan: Boolean = false
)
