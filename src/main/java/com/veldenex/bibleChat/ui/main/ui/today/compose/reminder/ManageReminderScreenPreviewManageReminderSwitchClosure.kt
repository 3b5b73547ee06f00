/*
 * Stateless no-op callback: it accepts an AppNotificationData, ignores it and returns Unit, so
 * calling it changes nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import com.veldenex.bibleChat.utils.notification.AppNotificationData

internal object ManageReminderScreenPreviewManageReminderSwitchClosure : (AppNotificationData) -> Unit {
    override fun invoke(data: AppNotificationData) = Unit
}
