/*
 * Declares the actions the Today screen can ask for: calendar reset, data refresh, day selection,
 * task progress, prizes, reminders, daily plan completion and a verse check. The companion
 * supplies one ready-made implementation whose methods have no effect, so code can hold a working
 * interface value without any real behaviour behind it.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import com.veldenex.bibleChat.data.model.DailyTaskItem
import java.util.Date

interface TodayFunctionsInterface {

    fun resetCalendarState()

    fun refreshData()

    /**
     * Both flags default to false, so a plain selectDay(date) call reports neither the calendar
     * nor the fragment as its source.
     */
    fun selectDay(
        date: Date,
        isFromCalendar: Boolean = false,
        isFromFragment: Boolean = false
    )

    fun setExpandedElementIndex(index: Int)

    fun updateProgress(task: DailyTaskItem)

    fun awardCalendarPrize()

    fun setReminder(reminder: Pair<Int, Int>, reminderDays: Map<Int, Boolean>)

    /**
     * Either part may be null; the companion object returns both as null.
     */
    fun getPersonalizedJourneyStartDateAndDaysNumber(): Pair<Date?,Int?>

    fun setDailyPlanCompleted()

    fun setReminderAllow(isAllow: Boolean)

    fun checkIfBibleWithVerseExists(verse: String): Boolean

    companion object {
        /**
         * Each method here does nothing, and the two that return values give fixed answers.
         */
        val todayFunctionsInterface = object : TodayFunctionsInterface {
            override fun resetCalendarState() {}
            override fun refreshData() {}
            override fun selectDay(date: Date, isFromCalendar: Boolean, isFromFragment: Boolean) {}
            override fun setExpandedElementIndex(index: Int) {}
            override fun updateProgress(task: DailyTaskItem) {}
            override fun awardCalendarPrize() {}
            override fun setReminder(reminder: Pair<Int, Int>, reminderDays: Map<Int, Boolean>) {}

            override fun getPersonalizedJourneyStartDateAndDaysNumber(): Pair<Date?,Int?> {
                return Pair(null,null)
            }

            override fun setDailyPlanCompleted() {}

            override fun setReminderAllow(isAllow: Boolean) {}
            // Always false, whatever verse is passed.
            override fun checkIfBibleWithVerseExists(verse: String): Boolean {
                return false
            }
        }

    }
}
