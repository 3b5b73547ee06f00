package com.veldenex.bibleChat.utils.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.veldenex.bibleChat.data.local.PrefsManager

// Schedules and cancels the app's local notifications with AlarmManager; their settings live in PrefsManager.
class AppNotificationManager private constructor(private val context: Context) {

    private fun pendingIntent(id: Int, flags: Int): PendingIntent? =
        PendingIntent.getBroadcast(context, id, Intent(ACTION_NOTIFY).setPackage(context.packageName), flags or PendingIntent.FLAG_IMMUTABLE)

    fun cancelNotification(data: AppNotificationData, delete: Boolean) {
        pendingIntent(data.id, PendingIntent.FLAG_NO_CREATE)?.let { context.getSystemService(AlarmManager::class.java)?.cancel(it) }
        if (delete) PrefsManager.getInstance().deleteNotification(data.type.channelID, data.id)
    }

    companion object {
        const val ACTION_NOTIFY = "com.basmo.BibleChat.NOTIFY"

        @Volatile
        private var instance: AppNotificationManager? = null

        fun getInstance(): AppNotificationManager? = instance

        fun createApplicationInstance(applicationContext: Context): AppNotificationManager =
            instance ?: synchronized(this) { instance ?: AppNotificationManager(applicationContext).also { instance = it } }
    }
}
