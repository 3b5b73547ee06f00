package com.veldenex.bibleChat.data.service

import androidx.test.core.app.ApplicationProvider
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.DailyTasks
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyTasksServiceTest {

    /**
     * Same time of day, n calendar days back, so each entry falls on its own day.
     */
    private fun daysAgo(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.time

    @Test
    fun theStreakCountsCompletedDaysInARowUpToAGap() {
        PrefsManager.createApplicationInstance(ApplicationProvider.getApplicationContext())
        UserService.getInstance().logout() // no user: days count from the installation date (0 here)
        val service = DailyTasksService.getInstance()
        // Clears the task map another test may have filled, since the service is a singleton.
        service.logout()
        // Day 4 is complete too, but it lies beyond the gap, so a count that ignored gaps would
        // give 4.
        for (day in listOf(0, 1, 2, 4)) service.updateDailyTaskMap(DailyTasks(progress = 100), daysAgo(day))
        service.updateDailyTaskMap(DailyTasks(progress = 50), daysAgo(3))

        // today, yesterday and the day before; three days ago is half done, so the streak stops there
        assertEquals(3, service.calculateStreakDescending(Date()))
    }
}
