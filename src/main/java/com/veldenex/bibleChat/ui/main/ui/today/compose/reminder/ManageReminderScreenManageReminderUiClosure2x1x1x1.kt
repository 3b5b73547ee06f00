/*
 * Handles a tap on a reminder by storing it as the selected notification and then animating the
 * pager to page 1.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationFunctionsInterface
import com.veldenex.bibleChat.utils.notification.AppNotificationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ManageReminderScreenManageReminderUiClosure2x1x1x1(
    private val viewmodelFunctionsInterface: NotificationFunctionsInterface,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
): (AppNotificationData) -> Unit {
    override fun invoke(it: AppNotificationData) {
        viewmodelFunctionsInterface.setSelectedNotification(it)
        coroutineScope.launch {
            // The scroll runs in a launched coroutine, so invoke returns before the 400 ms EaseIn
            // animation ends.
            pagerState.animateScrollToPage(1, animationSpec = tween(durationMillis = 400, easing = EaseIn))
        }
    }
}
