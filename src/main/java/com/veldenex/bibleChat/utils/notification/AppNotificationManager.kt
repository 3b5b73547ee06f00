package com.veldenex.bibleChat.utils.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.utils.global.GlobalData

// Schedules and cancels the app's local notifications with AlarmManager; their settings live in PrefsManager.
class AppNotificationManager private constructor(private val context: Context) {

    private fun pendingIntent(id: Int, flags: Int, extras: Intent = Intent()): PendingIntent? =
        PendingIntent.getBroadcast(context, id, extras.setAction(ACTION_NOTIFY).setPackage(context.packageName), flags or PendingIntent.FLAG_IMMUTABLE)

    // One notification at timeMillis; AppNotificationReceiver posts it
    fun scheduleExactNotification(timeMillis: Long, title: String, description: String, destinationData: DestinationData?, notificationId: Int, channelId: String) {
        val extras = Intent().putExtra(EXTRA_TITLE, title).putExtra(EXTRA_DESCRIPTION, description).putExtra(EXTRA_ID, notificationId)
            .putExtra(EXTRA_CHANNEL, channelId).putExtra(GlobalData.BundleVars.DESTINATION_DATA_EXTRA, destinationData)
        pendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT, extras)?.let {
            context.getSystemService(AlarmManager::class.java)?.set(AlarmManager.RTC_WAKEUP, timeMillis, it)
        }
    }

    fun cancelNotification(data: AppNotificationData, delete: Boolean) {
        pendingIntent(data.id, PendingIntent.FLAG_NO_CREATE)?.let { context.getSystemService(AlarmManager::class.java)?.cancel(it) }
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
