package com.veldenex.bibleChat.ui.main.ui.widget.smallwidget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import unnamed.AppComponents
import unnamed.BibleChatSmallWidget
import unnamed.BibleChatSmallWidgetComponent
import unnamed.GlanceIds
import unnamed.WidgetEntryPoint
import unnamed.vU
import unnamed.xT2

class BibleChatSmallWidgetReceiver : GlanceAppWidgetReceiver() {

	override val glanceAppWidget: GlanceAppWidget
		get() = BibleChatSmallWidget()

	@Volatile
	@JvmField
	var injected = false
	@JvmField
	val lock = Any()

	override fun onReceive(context: Context, intent: Intent) {
		if (!injected) {
			synchronized(lock) {
				if (!injected) {
					// Resolves the receiver's injection component once and creates its dependencies
					val dvlwc = (vU.I(context) as BibleChatSmallWidgetComponent) as AppComponents
					dvlwc.dailyVerseWidgetSyncProvider.get()
					dvlwc.widgetRepositoryProvider.get()
					injected = true
				}
			}
		}
		super.onReceive(context, intent)
	}
	override fun onEnabled(context: Context?) {
		(context)?.let{
			WidgetEntryPoint.getDailyVerseWidgetSync(context)?.setSmallEnabled(true)
			WidgetEntryPoint.getAnalytics(context)?.logEvent("widget_daily_verse_small_set")
		}
		super.onEnabled(context)
	}
	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		super.onDeleted(context, appWidgetIds)
		xT2.d(context).a("DataSyncWorker")
		if(GlanceIds.getIds(context).isEmpty()){
			WidgetEntryPoint.getDailyVerseWidgetSync(context)?.setSmallEnabled(false)
			WidgetEntryPoint.getAnalytics(context)?.logEvent("widget_daily_verse_small_remove")
		}
	}
}
