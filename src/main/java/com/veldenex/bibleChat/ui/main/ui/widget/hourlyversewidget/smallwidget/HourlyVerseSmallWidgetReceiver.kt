/*
 * Binds the small hourly-verse widget to its Glance content and maps its lifecycle broadcasts onto
 * the same hourly-verse work and analytics as the large receiver. A once-only, lock-guarded step
 * runs before the base receiver handles each broadcast. Enabling starts the scheduler and logs a
 * small set event. Deleting cancels DailyVerseHourlyWorker only when GlanceIds.getIds is empty
 * across the small and large classes, and then logs a remove event.
 */
package com.veldenex.bibleChat.ui.main.ui.widget.hourlyversewidget.smallwidget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.veldenex.bibleChat.data.service.RemoteEventService as Analytics
import com.veldenex.bibleChat.ui.main.ui.widget.HourlyVerseSmallWidget
import com.veldenex.bibleChat.ui.main.ui.widget.WidgetEntryPoint
import androidx.work.WorkManager
import com.veldenex.bibleChat.ui.main.ui.widget.GlanceIds
import com.veldenex.bibleChat.ui.main.ui.widget.hourlyversewidget.largewidget.HourlyVerseLargeWidgetReceiver

class HourlyVerseSmallWidgetReceiver : GlanceAppWidgetReceiver() {

	override val glanceAppWidget: GlanceAppWidget
		get() = HourlyVerseSmallWidget()

	/**
	 * Double-checked flag: the volatile read skips the lock once set, and the inner check keeps
	 * the setup to a single run if threads race.
	 */
	@Volatile
	@JvmField
	var injected = false
	@JvmField
	val lock = Any()

	override fun onReceive(context: Context, intent: Intent) {
		if (!injected) {
			synchronized(lock) {
				if (!injected) {
					// Resolves the receiver's injection component once
					val hvlwc = WidgetEntryPoint
					injected = true
				}
			}
		}
		// Called after setup on every path, so no broadcast is lost to the guard.
		super.onReceive(context, intent)
	}
	/**
	 * A null context skips both the scheduler start and the event.
	 */
	override fun onEnabled(context: Context?) {
		(context)?.let{
			WidgetEntryPoint.getHourlyVerseScheduler(context)?.start()
			WidgetEntryPoint.getAnalytics(context)?.logEvent("widget_hourly_verse_small_set")
		}
		super.onEnabled(context)
	}
	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		super.onDeleted(context, appWidgetIds)
		// Shares both the worker name and the class pair with the large receiver, so neither size
		// alone decides the cancel.
		if (GlanceIds.getIds(context, appWidgetIds, HourlyVerseSmallWidgetReceiver::class.java, HourlyVerseLargeWidgetReceiver::class.java).isEmpty()) WorkManager.getInstance(context).cancelUniqueWork("DailyVerseHourlyWorker")
		// A null application context skips the analytics lookup, so no remove event is sent.
		val analytics: Analytics? = if (context.applicationContext == null) {
			android.util.Log.w("WidgetEntryPoint", "getRemoteEventService context was not application context")
			null
		} else {
			WidgetEntryPoint.getAnalytics(context)
		}
		analytics?.logEvent("widget_hourly_verse_small_remove")
	}
}
