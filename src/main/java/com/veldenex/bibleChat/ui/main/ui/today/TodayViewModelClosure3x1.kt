/*
 * Handles a newly loaded personalized plan. It stores the plan's tags, resets the daily task for
 * today and rewrites today's entries in both the weekly and monthly lists to zero progress in the
 * InProgress state, then selects today. A null plan changes nothing. If today is missing from the
 * weekly list, only the tags are stored.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import com.veldenex.bibleChat.data.model.PersonalizedPlan
import com.veldenex.bibleChat.utils.DateUtils
import kotlinx.coroutines.flow.getAndUpdate
import java.util.Date

internal class TodayViewModelClosure3x1(
    private val viewModel: TodayViewModel
) : suspend (PersonalizedPlan?) -> Unit {

    override suspend fun invoke(plan: PersonalizedPlan?) {
        if (plan == null) return
        viewModel.personalizedPlanTags = plan.tags
        // Days match when their backendFullDate strings are equal, not by comparing Date objects.
        val today = viewModel.todayUiStateFlow.value.weeklyDaysWithProgress.firstOrNull {
            DateUtils.backendFullDate(it.date) == DateUtils.backendFullDate(Date())
        } ?: return
        viewModel.dailyTaskService.resetDailyTaskByDate(today.date)
        val dateString = DateUtils.backendFullDate(Date())
        // The monthly map is keyed by the first seven characters of today's date string. Only that
        // month's list is rewritten and the other entries are kept unchanged.
        viewModel._todayUiStateFlow.getAndUpdate {
            // Month key of the selected date, e.g. "yyyy-MM"
            val selectedMonth = dateString?.substring(0, 7)
            it.copy(
                weeklyDaysWithProgress = it.weeklyDaysWithProgress.map { day ->
                    if (DateUtils.backendFullDate(day.date) == dateString) {
                        day.copy(progress = 0f, state = DayState.InProgress)
                    } else day
                },
                monthlyDaysWithProgress = it.monthlyDaysWithProgress.map { entry ->
                    if (entry.key == selectedMonth) {
                        entry.key to entry.value.map { day ->
                            if (DateUtils.backendFullDate(day.date) == dateString) {
                                day.copy(progress = 0f, state = DayState.InProgress)
                            } else day
                        }
                    } else {
                        entry.key to entry.value
                    }
                }.toMap()
            )
        }
        // selectDay runs only after the state has been rewritten.
        viewModel.selectDay(today.date)
    }
}
