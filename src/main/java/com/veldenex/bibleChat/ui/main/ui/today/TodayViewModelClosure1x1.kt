/*
 * Copies saved reminder settings into the Today UI state, taking the repeating days and an
 * hour-to-minute pair, with defaults when no notification data arrives.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import com.veldenex.bibleChat.utils.notification.AppNotificationData
import kotlinx.coroutines.flow.getAndUpdate

internal class TodayViewModelClosure1x1(
    private val viewModel: TodayViewModel
) : suspend (AppNotificationData?) -> Unit {

    override suspend fun invoke(notificationData: AppNotificationData?) {
        // getAndUpdate retries the copy if another update lands first, so concurrent state changes
        // are not lost; the returned old state is ignored.
        viewModel._todayUiStateFlow.getAndUpdate {
            // reminderTime stays null unless an hour is saved, so hour 8 and minute 30 give the
            // pair 8 to 30.
            it.copy(
                // Without saved settings every weekday is enabled
                reminderDays = notificationData?.repeatingDays ?: mapOf(
                    1 to true,
                    2 to true,
                    3 to true,
                    4 to true,
                    5 to true,
                    6 to true,
                    7 to true
                ),
                reminderTime = if (notificationData?.hour != null) notificationData.hour to notificationData.minute else null
            )
        }
    }
}
