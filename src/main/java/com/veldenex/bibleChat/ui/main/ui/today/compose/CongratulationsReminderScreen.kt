/*
 * Renders a streak congratulations view from TodayViewModel's collected state, showing a seven-day
 * slice of the tracked days. Continue and dismiss actions are sent to the fragment listener, and
 * the calendar prize is awarded through the view model.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.veldenex.bibleChat.ui.main.ui.today.CongratulationsReminderFragmentListener
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.TodayUiState
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel
import com.veldenex.bibleChat.utils.DateUtils

/**
 * Recomposes on each new value of the state flow. The view model is passed in as the
 * TodayFunctionsInterface.
 */
@Composable
fun CongratulationsReminderScreen(
    viewModel: TodayViewModel,
    congratulationsReminderFragmentListener: CongratulationsReminderFragmentListener,
) {

    // today ui state
    val uiState by viewModel.todayUiStateFlow.collectAsState()

    CongratulationsReminderScreenUi(
        uiState = uiState,
        todayFunctionsInterface = viewModel,
        congratulationsReminderFragmentListener = congratulationsReminderFragmentListener
    )
}

/**
 * indexOfFirst gives -1 when no day matches, which is less than 7, so the first seven days are
 * shown. With 14 days and the selected day at index 9, takeLast(7) shows indices 7 to 13, which
 * include the selected day.
 */
@Composable
fun CongratulationsReminderScreenUi(
    uiState: TodayUiState,
    todayFunctionsInterface: TodayFunctionsInterface,
    congratulationsReminderFragmentListener: CongratulationsReminderFragmentListener
) {
    // Find the index of the day matching uiState.selectedDate
    val selectedIndex = uiState.weeklyDaysWithProgress.indexOfFirst { day ->
        DateUtils.areDatesEqualByYearMonthDay(day.date, uiState.selectedDate)
    }

    // Check if the index is less than 7
    val days = if (selectedIndex < 7) {
        // Return the first 7 days
        uiState.weeklyDaysWithProgress.take(7)
    } else {
        // Return the last 7 days
        uiState.weeklyDaysWithProgress.takeLast(7)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Continue goes back when a reminder time exists and otherwise opens notification setup.
        // The prize check then runs in either case.
        DayStreakUi(
            streak = uiState.streak,
            daysWithProgress = days,
            selectedDate = uiState.selectedDate,
            showGift = uiState.showGift,
            onContinueClick = {
                if(uiState.reminderTime != null) {
                    congratulationsReminderFragmentListener.navigateUp()
                } else {
                    congratulationsReminderFragmentListener.goToNotification()
                }
                if(uiState.showGift && uiState.streak >= 5){
                    // Runs only when the gift is shown and the streak is at least 5. A streak of 4
                    // skips it.
                    todayFunctionsInterface.awardCalendarPrize()
                }
            },
            onDismiss = {
                congratulationsReminderFragmentListener.navigateUp()
            }
        )
    }
}
