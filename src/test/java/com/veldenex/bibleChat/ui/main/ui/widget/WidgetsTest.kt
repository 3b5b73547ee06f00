package com.veldenex.bibleChat.ui.main.ui.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.ExperimentalGlanceRemoteViewsApi
import androidx.glance.appwidget.GlanceRemoteViews
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.data.service.DailyVerseService
import com.veldenex.bibleChat.ui.main.ui.widget.largewidget.BibleChatLargeWidgetReceiver
import com.veldenex.bibleChat.ui.main.ui.widget.smallwidget.BibleChatSmallWidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.veldenex.bibleChat.ui.main.ui.widget.panicbuttonwidget.PanicButtonWidgetReceiver

@OptIn(ExperimentalGlanceRemoteViewsApi::class)
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The widget's content as the launcher would show it: Glance's RemoteViews applied to a view.
    private fun render(content: @Composable () -> Unit): View = runBlocking {
        val rv = GlanceRemoteViews().compose(app, DpSize(250.dp, 110.dp), content = content).remoteViews
        rv.apply(app, FrameLayout(app))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theDailyVerseWidgetShowsTodaysVerse() {
        val today = runBlocking { DailyVerseService.getInstance().getForToday() }
        assertNotNull(today)
        assertTrue(today!!.text.startsWith("Stand-in verse"))
        val shown = texts(render { VerseWidgetContent(today, large = true) })
        assertTrue(shown.toString(), shown.contains(today.text))
        assertTrue(shown.toString(), shown.contains(today.verse))
    }

    @Test
    fun theHourlyVerseChangesWithTheHour() {
        val now = System.currentTimeMillis()
        val thisHour = runBlocking { WidgetRepository.getHourlyVerse(now) }!!
        val nextHour = runBlocking { WidgetRepository.getHourlyVerse(now + 3_600_000) }!!
        assertNotEquals(thisHour.text, nextHour.text)
        assertTrue(texts(render { VerseWidgetContent(nextHour, large = false) }).contains(nextHour.text))
    }

    @Test
    fun removingOneWidgetLeavesTheWorkerForTheOthers() {
        // WorkManager comes up with the app (the manifest's androidx.startup InitializationProvider)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.setAllowedToBindAppWidgets(true)
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(1, ComponentName(app, BibleChatSmallWidgetReceiver::class.java))
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(2, ComponentName(app, BibleChatLargeWidgetReceiver::class.java))
        BibleChatSmallWidgetReceiver().onEnabled(app)
        fun state() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DataSyncWorker").get().single().state
        assertEquals(WorkInfo.State.ENQUEUED, state())
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, BibleChatSmallWidgetReceiver::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertEquals(WorkInfo.State.ENQUEUED, state())
        // the small widget's id gone from the home screen (the shadow can't unbind; give it to another provider), then the large one's removal
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(1, ComponentName(app, PanicButtonWidgetReceiver::class.java))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, BibleChatLargeWidgetReceiver::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 2))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertEquals(WorkInfo.State.CANCELLED, state())
    }

    @Test
    fun thePanicButtonOpensTheApp() {
        val view = render { PanicButtonContent() }
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DriverActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
