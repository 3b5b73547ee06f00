/*
 * Handles the ACTION_NOTIFY broadcast. It makes sure the channel named in the extras exists, then
 * posts the notification, whose tap opens DriverActivity with the destination passed along. If a
 * stored, allowed reminder with repeating days matches the channel and id, it schedules that
 * reminder's next time. The singletons are created here because the receiver may run in a process
 * where the UI never started.
 */
package com.veldenex.bibleChat.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.notification.AppNotificationManager.Companion.EXTRA_CHANNEL
import com.veldenex.bibleChat.utils.notification.AppNotificationManager.Companion.EXTRA_DESCRIPTION
import com.veldenex.bibleChat.utils.notification.AppNotificationManager.Companion.EXTRA_ID
import com.veldenex.bibleChat.utils.notification.AppNotificationManager.Companion.EXTRA_TITLE

// Posts a notification that AppNotificationManager scheduled; a tap opens the app.
class AppNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a channel is ignored.
        val channelId = intent.getStringExtra(EXTRA_CHANNEL) ?: return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // The channel's name equals its id; creating a channel that already exists leaves its
        // importance unchanged.
        manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        val open = Intent(context, DriverActivity::class.java)
            .putExtra(GlobalData.BundleVars.DESTINATION_DATA_EXTRA, intent.getSerializableExtra(GlobalData.BundleVars.DESTINATION_DATA_EXTRA))
        // A missing id falls back to 0, and posting with an id already shown replaces that
        // notification.
        manager.notify(
            intent.getIntExtra(EXTRA_ID, 0),
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_nav_chat)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_DESCRIPTION))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build()
        )
        // A reminder on weekdays is set again for its next time
        PrefsManager.createApplicationInstance(context.applicationContext)
        // The match uses the id from the intent; scheduleNotification stores the reminder again
        // and works from its saved hour and minute. Today's time has already passed, so the next
        // alarm falls on a later allowed day. The destination is not carried on: it is passed as
        // null.
        AppNotificationRepository.getInstance().getAllNotifications()[channelId]
            ?.firstOrNull { it.id == intent.getIntExtra(EXTRA_ID, 0) && it.isAllow && it.repeatingDays != null }
            ?.let { AppNotificationManager.createApplicationInstance(context.applicationContext).scheduleNotification(it.type, it.repeatingDays!!, it.hour to it.minute, intent.getStringExtra(EXTRA_DESCRIPTION).orEmpty(), null) }
    }
}
