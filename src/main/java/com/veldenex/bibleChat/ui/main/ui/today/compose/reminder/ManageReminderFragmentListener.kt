/*
 * Declares the callbacks a reminder screen uses to cancel or schedule a notification and to close
 * its bottom sheet, plus one shared default implementation whose methods all do nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import com.veldenex.bibleChat.utils.notification.AppNotificationData

interface ManageReminderFragmentListener {

	fun cancelNotification(appNotificationData: AppNotificationData)

	/**
	 * notificationTime is a pair of nullable ints, and repeatableDays maps each int key to an
	 * enabled flag.
	 */
	fun scheduleNotification(
		notificationTime: Pair<Int?, Int?>,
		repeatableDays: Map<Int, Boolean>,
		time: Long,
		notificationID: Int,
		channelID: String
	)

	fun dismissBottomSheet()


	companion object {
		// No-op implementation used as a default listener
		val manageReminderFunctionsInterface = object : ManageReminderFragmentListener {
			override fun cancelNotification(appNotificationData: AppNotificationData) {
			}

			override fun scheduleNotification(
				notificationTime: Pair<Int?, Int?>,
				repeatableDays: Map<Int, Boolean>,
				time: Long,
				notificationID: Int,
				channelID: String
			) {
			}

			override fun dismissBottomSheet() {
			}
		}
	}

}
