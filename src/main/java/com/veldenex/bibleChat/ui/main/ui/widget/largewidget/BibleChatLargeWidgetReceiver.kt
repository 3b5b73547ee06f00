/*
 * Binds the large daily-verse widget, which is variant 0 of BibleChatWidget, and keeps a shared
 * sync object's large flag and analytics in step with placement. Broadcasts pass a once-only,
 * lock-guarded setup before the base receiver. Deletion runs two separate checks. The first
 * cancels DataSyncWorker when GlanceIds.getIds is empty for both small and large classes. The
 * second clears the large flag and logs removal when it is empty for this class alone.
 */
package com.veldenex.bibleChat.ui.main.ui.widget.largewidget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.BibleChatWidget
import com.veldenex.bibleChat.ui.main.ui.widget.GlanceIds
import com.veldenex.bibleChat.ui.main.ui.widget.WidgetEntryPoint
import androidx.work.WorkManager
import com.veldenex.bibleChat.ui.main.ui.widget.smallwidget.BibleChatSmallWidgetReceiver

class BibleChatLargeWidgetReceiver : GlanceAppWidgetReceiver() {

	// Variant 0 of the shared widget class
	override val glanceAppWidget: GlanceAppWidget
		get() = BibleChatWidget(0)

	/**
	 * Volatile plus lock give a double-checked, single-run setup.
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
					val dvlwc = WidgetEntryPoint
					injected = true
				}
			}
		}
		super.onReceive(context, intent)
	}
	override fun onEnabled(context: Context?) {
		(context)?.let{
			// Sets the large flag before logging. A null sync or analytics result skips only that
			// call.
			WidgetEntryPoint.getDailyVerseWidgetSync(context)?.setLargeEnabled(true)
			WidgetEntryPoint.getAnalytics(context)?.logEvent("widget_daily_verse_large_set")
		}
		super.onEnabled(context)
	}
	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		super.onDeleted(context, appWidgetIds)
		// This check is shared with the small receiver.
		if (GlanceIds.getIds(context, appWidgetIds, BibleChatSmallWidgetReceiver::class.java, BibleChatLargeWidgetReceiver::class.java).isEmpty()) WorkManager.getInstance(context).cancelUniqueWork("DataSyncWorker")
		// If a large widget is deleted while a small one remains, the first check is non-empty and
		// keeps DataSyncWorker. This check can still come back empty, which clears only the large
		// flag.
		if(GlanceIds.getIds(context, appWidgetIds, javaClass).isEmpty()){
			WidgetEntryPoint.getDailyVerseWidgetSync(context)?.setLargeEnabled(false)
			WidgetEntryPoint.getAnalytics(context)?.logEvent("widget_daily_verse_large_remove")
		}
	}
}
