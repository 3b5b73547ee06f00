/*
 * Binds the calm-button widget, variant 1 of BibleChatWidget, and only logs analytics events when
 * it is enabled or deleted. It has no setup guard, no scheduler and no worker.
 */
package com.veldenex.bibleChat.ui.main.ui.widget.panicbuttonwidget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.WidgetEntryPoint
import com.veldenex.bibleChat.data.service.RemoteEventService as Analytics
import com.veldenex.bibleChat.ui.main.ui.widget.BibleChatWidget

class PanicButtonWidgetReceiver : GlanceAppWidgetReceiver() {

	// Variant 1 of the shared widget class
	override val glanceAppWidget: GlanceAppWidget
		get() = BibleChatWidget(1)

	/**
	 * Both callbacks resolve analytics the same way. Without an application context, they log a
	 * warning and send no event.
	 */
	override fun onEnabled(context: Context?) {
		(context)?.let{
			val analytics: Analytics? = if (context.applicationContext == null) {
				android.util.Log.w("WidgetEntryPoint", "getRemoteEventService context was not application context")
				null
			} else {
				WidgetEntryPoint.getAnalytics(context)
			}
			analytics?.logEvent("widget_calm_button_set")
		}
		super.onEnabled(context)
	}
	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		// The base cleanup runs before the event is logged.
		super.onDeleted(context, appWidgetIds)
		val analytics: Analytics? = if (context.applicationContext == null) {
			android.util.Log.w("WidgetEntryPoint", "getRemoteEventService context was not application context")
			null
		} else {
			WidgetEntryPoint.getAnalytics(context)
		}
		analytics?.logEvent("widget_calm_button_remove")
	}
}
