/*
 * Keeps the app's home-screen widgets current. Two show today's verse: the small one, and
 * BibleChatWidget with variant 0. Two show a verse that changes each hour, and BibleChatWidget
 * with any other variant shows a button that opens the app. Each widget loads its verse in the
 * suspend provideGlance and then renders it with VerseWidgetContent or PanicButtonContent. Two
 * WorkManager periodic jobs, enqueued by DailyVerseWidgetSync and HourlyVerseScheduler, wake
 * hourly and call updateWidgets for their receivers, which reruns provideGlance for every placed
 * widget.
 */
package com.veldenex.bibleChat.ui.main.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.data.service.DailyVerse
import com.veldenex.bibleChat.data.service.DailyVerseService
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.ui.main.ui.widget.hourlyversewidget.largewidget.HourlyVerseLargeWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.hourlyversewidget.smallwidget.HourlyVerseSmallWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.largewidget.BibleChatLargeWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.smallwidget.BibleChatSmallWidgetReceiver
import java.util.concurrent.TimeUnit

// What the widget receivers reach (the app's singletons stand where the original had Hilt entry points).
object WidgetEntryPoint {
    /**
     * Each call builds a new instance on the application context rather than the caller's, so no
     * activity is held.
     */
    fun getDailyVerseWidgetSync(context: Context): DailyVerseWidgetSync? = DailyVerseWidgetSync(context.applicationContext)
    fun getAnalytics(context: Context): RemoteEventService? = RemoteEventService.getInstance()
    fun getHourlyVerseScheduler(context: Context): HourlyVerseScheduler? = HourlyVerseScheduler(context.applicationContext)
}

/**
 * Removing a Set from a List drops every occurrence of a deleted id, and receivers with no widgets
 * placed add nothing.
 */
object GlanceIds {
    // The widgets of these receivers still on the home screen, less the ones being deleted.
    fun getIds(context: Context, deleted: IntArray, vararg receivers: Class<*>): List<Int> =
        receivers.flatMap { AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, it)).toList() } - deleted.toSet()
}

class DailyVerseWidgetSync(private val context: Context) {
    fun setSmallEnabled(enabled: Boolean) = setEnabled(enabled)
    fun setLargeEnabled(enabled: Boolean) = setEnabled(enabled)

    /**
     * Both sizes share one unique job. KEEP leaves an already enqueued "DataSyncWorker" untouched,
     * so enabling the second size, or enabling again, neither duplicates it nor pushes its next
     * run back. The first run comes an hour after the first enqueue, then about hourly.
     */
    private fun setEnabled(enabled: Boolean) {
        if (enabled) WorkManager.getInstance(context).enqueueUniquePeriodicWork("DataSyncWorker", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<DataSyncWorker>(1, TimeUnit.HOURS).setInitialDelay(1, TimeUnit.HOURS).build())
    }
}

class HourlyVerseScheduler(private val context: Context) {
    fun start() {
        // The same KEEP rule applies under its own name, so this job runs apart from the daily one
        // and calling start again does not reset its hour.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("DailyVerseHourlyWorker", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<DailyVerseHourlyWorker>(1, TimeUnit.HOURS).setInitialDelay(1, TimeUnit.HOURS).build())
    }
}

object WidgetRepository {
    // The hourly widgets' verse: the daily verses taken in turn, one an hour.
    suspend fun getHourlyVerse(timeMillis: Long = System.currentTimeMillis()): DailyVerse? {
        // This is null when the service yields nothing or an empty list, and the widgets then show
        // blank text.
        val verses = DailyVerseService.getInstance().get()?.verses ?: return null
        // The index is the count of whole hours since the epoch, modulo the list size. At
        // 7,200,000 ms (hour 2) with 3 verses it picks index 2, and an hour later index 0. The
        // verse therefore changes on the hour in UTC.
        return if (verses.isEmpty()) null else verses[((timeMillis / 3_600_000) % verses.size).toInt()]
    }
}

// Updates the widgets of a receiver with the widget given (large and panic-button widgets share one class).
suspend fun updateWidgets(context: Context, receiver: Class<*>, widget: GlanceAppWidget) {
    val manager = GlanceAppWidgetManager(context)
    // With no widget of this receiver placed, the loop does nothing. Each id is turned into a
    // GlanceId, and update reruns the widget's provideGlance for it.
    AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, receiver)).forEach {
        widget.update(context, manager.getGlanceIdBy(it))
    }
}

class DataSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        updateWidgets(applicationContext, BibleChatSmallWidgetReceiver::class.java, BibleChatSmallWidget())
        // Variant 0 selects the large daily-verse layout.
        updateWidgets(applicationContext, BibleChatLargeWidgetReceiver::class.java, BibleChatWidget(0))
        return Result.success()
    }
}

class DailyVerseHourlyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        updateWidgets(applicationContext, HourlyVerseSmallWidgetReceiver::class.java, HourlyVerseSmallWidget())
        updateWidgets(applicationContext, HourlyVerseLargeWidgetReceiver::class.java, HourlyVerseLargeWidget())
        return Result.success()
    }
}

@Composable
fun VerseWidgetContent(verse: DailyVerse?, large: Boolean) {
    // The whole widget is one tap target that opens DriverActivity.
    Column(GlanceModifier.fillMaxSize().padding(12.dp).clickable(actionStartActivity<DriverActivity>())) {
        // A null verse renders as empty text. The large size uses 16sp against 13sp for the small
        // one.
        Text(verse?.text ?: "", style = TextStyle(fontSize = if (large) 16.sp else 13.sp))
        if (large) Text(verse?.verse ?: "", style = TextStyle(fontWeight = FontWeight.Bold))
    }
}

@Composable
fun PanicButtonContent() {
    Box(GlanceModifier.fillMaxSize().clickable(actionStartActivity<DriverActivity>()), contentAlignment = Alignment.Center) {
        Text("Calm", style = TextStyle(fontWeight = FontWeight.Bold))
    }
}

class BibleChatSmallWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val verse = DailyVerseService.getInstance().getForToday()
        provideContent { VerseWidgetContent(verse, large = false) }
    }
}

// variant 0: daily verse, large; variant 1: panic button
class BibleChatWidget(private val variant: Int) : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Only variant 0 fetches the day's verse. It is loaded here, in the suspend call, because
        // provideContent's composable cannot call the suspend service.
        val verse = if (variant == 0) DailyVerseService.getInstance().getForToday() else null
        provideContent { if (variant == 0) VerseWidgetContent(verse, large = true) else PanicButtonContent() }
    }
}

class HourlyVerseSmallWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The verse is picked when this update runs, so it changes only when the hourly job or
        // another update redraws the widget.
        val verse = WidgetRepository.getHourlyVerse()
        provideContent { VerseWidgetContent(verse, large = false) }
    }
}

class HourlyVerseLargeWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val verse = WidgetRepository.getHourlyVerse()
        provideContent { VerseWidgetContent(verse, large = true) }
    }
}
