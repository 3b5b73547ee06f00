/*
 * A reminder goes through scheduleNotification, which stores it in AppNotificationRepository,
 * finds the next allowed time and passes it to scheduleExactNotification. That method packs title,
 * text, id, channel and destination into an ACTION_NOTIFY broadcast for AppNotificationReceiver.
 * Alarms are keyed by the notification id, so there is one alarm per id, and cancelNotification
 * rebuilds the same key to cancel it. getInstance returns null until createApplicationInstance has
 * run.
 */
package com.veldenex.bibleChat.utils.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import androidx.core.app.NotificationManagerCompat
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.utils.global.GlobalData

/**
 * First is the hour of day and second the minute, as scheduleNotification reads them.
 */
typealias NotificationTime = Pair<Int, Int>

// Schedules and cancels the app's local notifications with AlarmManager; their settings live in PrefsManager.
class AppNotificationManager private constructor(private val context: Context) {

    // PendingIntents match on request code and action but not on extras. The id therefore picks
    // the alarm, and FLAG_UPDATE_CURRENT replaces the extras of an existing one. With
    // FLAG_NO_CREATE the result is null when no match exists.
    private fun pendingIntent(id: Int, flags: Int, extras: Intent = Intent()): PendingIntent? =
        PendingIntent.getBroadcast(context, id, extras.setAction(ACTION_NOTIFY).setPackage(context.packageName), flags or PendingIntent.FLAG_IMMUTABLE)

    // One notification at timeMillis; AppNotificationReceiver posts it
    fun scheduleExactNotification(timeMillis: Long, title: String, description: String, destinationData: DestinationData?, notificationId: Int, channelId: String) {
        val extras = Intent().putExtra(EXTRA_TITLE, title).putExtra(EXTRA_DESCRIPTION, description).putExtra(EXTRA_ID, notificationId)
            .putExtra(EXTRA_CHANNEL, channelId).putExtra(GlobalData.BundleVars.DESTINATION_DATA_EXTRA, destinationData)
        // Scheduling again with the same id replaces the earlier alarm, because the PendingIntent
        // matches.
        pendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT, extras)?.let {
            context.getSystemService(AlarmManager::class.java)?.set(AlarmManager.RTC_WAKEUP, timeMillis, it)
        }
    }

    // A reminder: stored in AppNotificationRepository, its alarm set for the next time on one of its weekdays
    fun scheduleNotification(notificationType: NotificationType, repeatableDays: Map<*, *>, notificationTime: NotificationTime, message: String, data: DestinationData?) {
        // Any Number key becomes an Int, and a value counts as allowed only when it is exactly
        // Boolean true; the keys are later compared with Calendar.DAY_OF_WEEK (1 Sunday to 7
        // Saturday).
        val days = repeatableDays.entries.associate { (it.key as Number).toInt() to (it.value == true) }
        AppNotificationRepository.getInstance().addNotification(notificationType, notificationType.notificationID, notificationTime.first, notificationTime.second, days)
        // This is today at the chosen hour and minute, with seconds and milliseconds zeroed.
        val next = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, notificationTime.first); set(Calendar.MINUTE, notificationTime.second); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Each of up to eight steps adds a day while the time has passed or the weekday is stored
        // as false; a day missing from the map counts as allowed. For example, with 08:00, now
        // Monday 09:00 and only Tuesday false: Monday is past, so Tuesday; Tuesday is false, so
        // Wednesday 08:00. If every day is false, the alarm still lands eight days ahead.
        for (day in 0..7) if (next.timeInMillis <= System.currentTimeMillis() || days[next.get(Calendar.DAY_OF_WEEK)] == false) next.add(Calendar.DAY_OF_MONTH, 1)
        // The title is always the app name; the id and channel come from the type.
        scheduleExactNotification(next.timeInMillis, context.getString(R.string.app_name), message, data, notificationType.notificationID, notificationType.channelID)
    }

    // This only checks whether notifications are enabled and calls one callback; it asks the
    // system for nothing.
    fun requestPermission(onPermissionGranted: () -> Unit, showPermissionDialog: () -> Unit) =
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) onPermissionGranted() else showPermissionDialog()

    fun cancelNotification(data: AppNotificationData, delete: Boolean) {
        // An empty Intent is enough to find the alarm because extras don't affect matching; when
        // no alarm is pending, nothing is cancelled.
        pendingIntent(data.id, PendingIntent.FLAG_NO_CREATE)?.let { context.getSystemService(AlarmManager::class.java)?.cancel(it) }
        // With delete, the stored settings for this channel and id are removed too.
        if (delete) PrefsManager.getInstance().deleteNotification(data.type.channelID, data.id)
    }

    companion object {
        const val ACTION_NOTIFY = "com.basmo.BibleChat.NOTIFY"
        const val EXTRA_TITLE = "title"
        const val EXTRA_DESCRIPTION = "description"
        const val EXTRA_ID = "notificationId"
        const val EXTRA_CHANNEL = "channelId"

        @Volatile
        private var instance: AppNotificationManager? = null

        fun getInstance(): AppNotificationManager? = instance

        fun createApplicationInstance(applicationContext: Context): AppNotificationManager =
            instance ?: synchronized(this) { instance ?: AppNotificationManager(applicationContext).also { instance = it } }
    }
}
