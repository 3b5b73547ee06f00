/*
 * Navigation callbacks for the Today screen, which open a daily plan for a given task item or the
 * journey, calendar, profile and notification screens.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import com.veldenex.bibleChat.data.model.DailyTaskItem

interface TodayFragmentListener {
    fun goToDailyPlan(dailyTasks: DailyTaskItem)
    fun goToJourney()
    fun goToCalendar()
    fun goToProfile()
    fun goToNotifications()

    companion object {
        // No-op default for callers that need a listener but should not navigate.
        val todayFunctionsInterface = object : TodayFragmentListener {
            override fun goToDailyPlan(dailyTasks: DailyTaskItem) {}
            override fun goToJourney() {}
            override fun goToCalendar() {}
            override fun goToProfile() {}
            override fun goToNotifications() {}
        }
    }
}
