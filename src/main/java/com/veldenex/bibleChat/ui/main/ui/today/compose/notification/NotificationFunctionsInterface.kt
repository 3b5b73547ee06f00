/*
 * Declares the actions a notification screen can request, and NotificationViewModel implements
 * them. They cover changing the selected notification's time and days, choosing the selected
 * notification, and switching a notification on or off.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

import com.veldenex.bibleChat.utils.notification.AppNotificationData

interface NotificationFunctionsInterface {
    fun updateNotifications(
        time: Pair<Int, Int>,
        repeatableDays: Map<Int, Boolean>
    )
    fun setSelectedNotification(notificationData: AppNotificationData)
    fun setNotificationAllow(
        appNotificationData: AppNotificationData,
        isAllow:Boolean
    )

    // Companion object providing a no-op implementation
    companion object {
        // Every method here ignores its arguments, so calling it has no effect on state.
        val notificationFunctionsInterface = object : NotificationFunctionsInterface {
            override fun updateNotifications(time: Pair<Int, Int>, repeatableDays: Map<Int, Boolean>) {}
            override fun setSelectedNotification(notificationData: AppNotificationData) {}
            override fun setNotificationAllow(appNotificationData: AppNotificationData, isAllow: Boolean) {}
        }
    }
}
