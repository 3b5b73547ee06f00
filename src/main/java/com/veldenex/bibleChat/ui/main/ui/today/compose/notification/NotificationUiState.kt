/*
 * Holds one immutable snapshot of the notification screen: the reminder switch, notifications
 * grouped by string key, one selection, and a default-time flag.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

import com.veldenex.bibleChat.utils.notification.AppNotificationData

data class NotificationUiState(
    val isAppReminderAllow: Boolean = false,
    val notifications: Map<String, List<AppNotificationData>> = mapOf(),
    val selectedNotification: AppNotificationData? = null,
    val isDefaultTime: Boolean = false
)
