/*
 * Saves an edited reminder and returns to the list. It passes the chosen time and repeat days to
 * the functions interface, schedules a notification for the selected reminder, and then animates
 * the pager back to page 0.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationUiState
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.getTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ManageReminderScreenManageReminderUiClosure2x1x1x3(
    private val viewmodelFunctionsInterface: NotificationFunctionsInterface,
    private val uiState: NotificationUiState,
    private val coroutineScope: CoroutineScope,
    private val manageReminderFragmentListener: ManageReminderFragmentListener,
    private val pagerState: PagerState
): (Pair<Int, Int>, Map<Int, Boolean>) -> Unit {
    override fun invoke(
        notificationTime: Pair<Int, Int>,
        repeatableDays: Map<Int, Boolean>
    ) {
        viewmodelFunctionsInterface.updateNotifications(notificationTime, repeatableDays)
        // Reads the selection from the uiState captured when this object was built, not a copy
        // fetched after updateNotifications.
        val selectedNotification = uiState.selectedNotification
        // With no selection, nothing is scheduled, but the update above has already run and the
        // pager still scrolls back.
        if (selectedNotification != null) {
            manageReminderFragmentListener.scheduleNotification(
                notificationTime = notificationTime,
                repeatableDays = repeatableDays,
                time = getTime(notificationTime, 0),
                notificationID = selectedNotification.id,
                channelID = selectedNotification.type.channelID
            )
        }
        // This runs whether or not scheduling happened, and invoke returns before the 400 ms
        // EaseOut animation finishes.
        coroutineScope.launch {
            pagerState.animateScrollToPage(0, animationSpec = tween(durationMillis = 400, easing = EaseOut))
        }
    }
}
