package com.veldenex.bibleChat.ui.main.ui.widget.panicbuttonwidget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import unnamed.Analytics
import unnamed.AppComponents
import unnamed.BibleChatWidget
import unnamed.Vz2
import unnamed.WidgetEntryPointComponent
import unnamed.nU

class PanicButtonWidgetReceiver : GlanceAppWidgetReceiver() {

	// Variant 1 of the shared widget class
	override val glanceAppWidget: GlanceAppWidget
		get() = BibleChatWidget(1)

	override fun onEnabled(context: Context?) {
		(context)?.let{
			val analytics: Analytics? = if (context.applicationContext == null) {
				Vz2.a.c("WidgetEntryPoint:getRemoteEventService context was not application context")
				null
			} else {
				(nU.N(context, WidgetEntryPointComponent::class.java) as AppComponents).analyticsProvider.get()
			}
			analytics?.logEvent("widget_calm_button_set")
		}
		super.onEnabled(context)
	}
	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		super.onDeleted(context, appWidgetIds)
		val analytics: Analytics? = if (context.applicationContext == null) {
			Vz2.a.c("WidgetEntryPoint:getRemoteEventService context was not application context")
			null
		} else {
			(nU.N(context, WidgetEntryPointComponent::class.java) as AppComponents).analyticsProvider.get()
		}
		analytics?.logEvent("widget_calm_button_remove")
	}
}
