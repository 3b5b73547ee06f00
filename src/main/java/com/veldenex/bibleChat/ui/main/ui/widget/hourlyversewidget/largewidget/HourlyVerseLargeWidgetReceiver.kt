package com.veldenex.bibleChat.ui.main.ui.widget.hourlyversewidget.largewidget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import unnamed.Analytics
import unnamed.AppComponents
import unnamed.HourlyVerseLargeWidget
import unnamed.HourlyVerseLargeWidgetComponent
import unnamed.Vz2
import unnamed.WidgetEntryPoint
import unnamed.WidgetEntryPointComponent
import unnamed.nU
import unnamed.vU
import unnamed.xT2

class HourlyVerseLargeWidgetReceiver : GlanceAppWidgetReceiver() {
	override val glanceAppWidget: GlanceAppWidget
		get() = HourlyVerseLargeWidget()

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
					val hvlwc = vU.I(context) as HourlyVerseLargeWidgetComponent
					injected = true
				}
			}
		}
		super.onReceive(context, intent)
	}
	override fun onEnabled(context: Context?) {
		(context)?.let{
			WidgetEntryPoint.getHourlyVerseScheduler(context)?.start()
			WidgetEntryPoint.getAnalytics(context)?.logEvent("widget_hourly_verse_large_set")
		}
		super.onEnabled(context)
	}
	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		super.onDeleted(context, appWidgetIds)
		xT2.d(context).a("DailyVerseHourlyWorker")
		val analytics: Analytics? = if (context.applicationContext == null) {
			Vz2.a.c("WidgetEntryPoint:getRemoteEventService context was not application context")
			null
		} else {
			(nU.N(context, WidgetEntryPointComponent::class.java) as AppComponents).analyticsProvider.get()
		}
		analytics?.logEvent("widget_hourly_verse_large_remove")
	}
}
