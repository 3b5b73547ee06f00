package com.veldenex.bibleChat.ui.main.ui.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.data.service.DailyVerseService
import com.veldenex.bibleChat.ui.main.ui.widget.hourlyversewidget.largewidget.HourlyVerseLargeWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.hourlyversewidget.smallwidget.HourlyVerseSmallWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.largewidget.BibleChatLargeWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.smallwidget.BibleChatSmallWidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.veldenex.bibleChat.ui.main.ui.widget.panicbuttonwidget.PanicButtonWidgetReceiver
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Ids bound on this shadow are what getViewFor reads back.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    // WorkManager is a static the sandbox keeps from an earlier test's app: start it again with this one, as a new process does
    @Before
    fun startWorkManager() {
        // Both static instances are cleared so WorkManagerInitializer builds a fresh one on this
        // test's app. getDeclaredField throws if a field of that name is absent.
        for (f in listOf("sDelegatedInstance", "sDefaultInstance")) WorkManagerImpl::class.java.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        WorkManagerInitializer().create(app)
    }

    /**
     * Every TextView's text in layout order, depth-first. A null view gives an empty list.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // A widget put on the home screen as a launcher binds it, then its receiver's update broadcast: Glance's session
    // worker (WorkManager) composes it and hands it to the AppWidgetManager, whose view is the one the home screen shows.
    // (The data keeps Robolectric from handing the broadcast to every receiver whose filter takes the action as well;
    // Glance keeps its open sessions in a static too, so each test's widgets have ids of their own.)
    private fun shown(id: Int, receiver: Class<*>): View {
        // The provider's ComponentName is what ties the id to the receiver.
        widgets.addBoundWidget(id, AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) })
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.parse("widget:$id")).setClass(app, receiver).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // Each round idles 16 ms of main-looper time and sleeps 10 ms of real time for the worker
        // thread. When the loop runs out, whatever view is there is returned, so the assertion
        // reports the miss.
        for (frame in 1..3000) { // the first composition of a cold JVM takes a while
            if (texts(widgets.getViewFor(id)).isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return widgets.getViewFor(id)
    }

    @Test
    fun theDailyVerseWidgetsShowTodaysVerse() {
        val today = runBlocking { DailyVerseService.getInstance().getForToday() }!!
        assertTrue(today.text.startsWith("Stand-in verse"))
        assertEquals(listOf(today.text), texts(shown(3, BibleChatSmallWidgetReceiver::class.java)))
        // The small widget shows only the text; the large one adds the reference after it.
        assertEquals(listOf(today.text, today.verse), texts(shown(4, BibleChatLargeWidgetReceiver::class.java)))
    }

    @Test
    fun aDeviceInAnotherLanguageWithoutItsOwnVersesGetsTheEnglishOnes() {
        val english = runBlocking { DailyVerseService.getInstance().getForToday() }!!
        val default = Locale.getDefault()
        // The default locale is JVM-wide, so it is put back in finally for later tests.
        Locale.setDefault(Locale.GERMAN)
        try {
            // A new DailyVerseService rather than the singleton, so the German default is read.
            assertEquals(english.text, runBlocking { DailyVerseService().getForToday() }?.text)
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun theHourlyVerseChangesWithTheHour() {
        val now = System.currentTimeMillis()
        // 3_600_000 ms is one hour. The verse for now and for an hour later must differ.
        assertNotEquals(runBlocking { WidgetRepository.getHourlyVerse(now) }!!.text, runBlocking { WidgetRepository.getHourlyVerse(now + 3_600_000) }!!.text)
    }

    @Test
    fun theHourlyVerseWidgetsShowThisHoursVerse() {
        val verse = runBlocking { WidgetRepository.getHourlyVerse() }!!
        assertEquals(listOf(verse.text), texts(shown(1, HourlyVerseSmallWidgetReceiver::class.java)))
        assertEquals(listOf(verse.text, verse.verse), texts(shown(2, HourlyVerseLargeWidgetReceiver::class.java)))
    }

    @Test
    fun removingOneWidgetLeavesTheWorkerForTheOthers() {
        // WorkManager comes up with the app (the manifest's androidx.startup InitializationProvider)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // bindAppWidgetIdIfAllowed binds nothing unless binding is allowed.
        manager.setAllowedToBindAppWidgets(true)
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(1, ComponentName(app, BibleChatSmallWidgetReceiver::class.java))
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(2, ComponentName(app, BibleChatLargeWidgetReceiver::class.java))
        // Called directly, as the provider's first widget would trigger it. It enqueues the unique
        // "DataSyncWorker", and single() fails if more than one work entry shares that name.
        BibleChatSmallWidgetReceiver().onEnabled(app)
        fun state() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DataSyncWorker").get().single().state
        assertEquals(WorkInfo.State.ENQUEUED, state())
        // The large widget is still bound, so deleting the small one must leave the work enqueued.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, BibleChatSmallWidgetReceiver::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1))
        shadowOf(Looper.getMainLooper()).idle()
        // Real time for any handling that leaves the main thread.
        Thread.sleep(200)
        assertEquals(WorkInfo.State.ENQUEUED, state())
        // the small widget's id gone from the home screen (the shadow can't unbind; give it to another provider), then the large one's removal
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(1, ComponentName(app, PanicButtonWidgetReceiver::class.java))
        // With id 1 moved to another provider, no widget of these providers remains once id 2
        // goes, so the work is cancelled.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, BibleChatLargeWidgetReceiver::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 2))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertEquals(WorkInfo.State.CANCELLED, state())
    }

    @Test
    fun thePanicButtonOpensTheApp() {
        val view = shown(5, PanicButtonWidgetReceiver::class.java)
        // The first view with a click listener, depth-first.
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click must start DriverActivity.
        assertEquals(DriverActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
