/*
 * Drives the dashboard's Today tab end to end under Robolectric. Each test first calls user() to
 * publish the card-type setting, sign up a fresh anonymous account and wait for its user listener,
 * then either opens DashboardActivity on the Today destination or builds a TodayViewModel
 * directly. Screen input goes through the Compose semantics trees of every window opened from this
 * test's activity on, read by reflection from WindowManagerGlobal, so dialogs and bottom sheets
 * are searched too. All waiting goes through until(), which advances the main looper in small
 * steps until a condition holds. Results are checked against today's stored day document, the view
 * model's state, the nav controller and the shadowed alarm and notification services.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.basmo.BibleChat.R
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.createDriverActivitySingletons
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.DailyTasksService
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.data.service.UserService
import com.appsflyer.AppsFlyerLib
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.chat.ChatFragment
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.ui.main.ui.today.compose.reminder.ManageReminderBottomSheetFragment
import com.veldenex.bibleChat.utils.notification.AppNotificationManager
import com.veldenex.bibleChat.utils.notification.AppNotificationReceiver
import com.veldenex.bibleChat.utils.notification.AppNotificationRepository
import com.veldenex.bibleChat.utils.notification.NotificationType
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The Today tab of DashboardActivity: TodayViewModel on DailyTasksService, the day made by the Functions stand-in's
// createJourneyDayOnCall from the seeded library and stored in the Firestore stand-in.
@RunWith(RobolectricTestRunner::class)
class TodayTest {

    /**
     * Set by user() and used by storedDay(), so user() must run before any day document is read.
     */
    private lateinit var uid: String

    // A new signed-in user whose days hold the given card types (the backend's "dailyTasks" setting)
    private fun user(cardTypes: String) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        PrefsManager.createApplicationInstance(context) // as DriverActivity does
        // The event service is built with a Mixpanel instance on an empty token, only so that
        // later singletons find it.
        RemoteEventService.createApplicationInstance(context, MixpanelAPI.getInstance(context, "", false), AppsFlyerLib.getInstance())
        // The setting is published and then activated, so the value is live before any service
        // reads it.
        FirebaseRemoteConfig.publish(mapOf("dailyTasks" to cardTypes))
        runBlocking { FirebaseRemoteConfig.getInstance().fetchAndActivate() }
        // Signing out first makes signUpAnonymous create a new account, and so a new uid, for each
        // test; createFirestoreUserIfNeeded gives it its user document.
        uid = runBlocking {
            AccountServiceImplementation.getInstance().signOut()
            AccountServiceImplementation.getInstance().signUpAnonymous()
            UserService.getInstance().createFirestoreUserIfNeeded()
            AccountServiceImplementation.getInstance().getCurrentUserId()
        }
        UserService.getInstance().initUserListener(uid)
        // Waits for the listener's first snapshot, so screens opened later see this user rather
        // than an earlier test's.
        until { UserService.getInstance().currentUserModel?.id == uid }
        // The service reads the card types once, when made: a new one for the new setting
        DailyTasksService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // and the notification manager works on this test's application
        AppNotificationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Polls the condition, checking it before each step, so one that already holds returns at
     * once. Each round advances the main looper by 16 ms and sleeps 5 ms of real time so that
     * background work can progress. After 20 seconds of wall time, check throws
     * IllegalStateException("timed out").
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }

    /**
     * Today's day document, keyed by DateUtils.backendFullDate of the current date; callers read
     * it inside until() so that a read taken before a write lands is retried.
     */
    private fun storedDay() = FirebaseFirestore.getInstance().document("user/$uid/journey-days/${DateUtils.backendFullDate(Date())}").get().result

    private lateinit var activity: DashboardActivity
    private lateinit var navHost: NavHostFragment

    private fun openToday() {
        createDriverActivitySingletons()
        activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Windows left by earlier activities in the same process come before this one's decor
        // view, and node() drops them by this index.
        firstWindow = windows().indexOf(activity.window.decorView)
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment
        navHost.navController.navigate(R.id.navigation_today)
        // Runs the queued navigation and the screen's first composition.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The Compose nodes on screen, found by their text or content description; a click goes to the nearest clickable.
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The windows' views from this test's activity on: its own, a dialog's, a bottom sheet's
    private var firstWindow = 0

    /**
     * windows() reads the private mViews list of the WindowManagerGlobal singleton, in the order
     * the windows were added; the cast to List<View> is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
    }

    /**
     * Returns the first node, window by window and level by level within each tree, with a Text
     * entry exactly equal to the label or a content description containing it, or null. A match in
     * the activity's own window therefore wins over one in a sheet.
     */
    private fun node(label: String) = windows().drop(firstWindow).flatMap { nodes(it) }.firstOrNull {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == label } ||
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)
    }

    /**
     * Joins every Text entry of the node with ", "; throws if no node has the label.
     */
    private fun text(label: String) = node(label)!!.config[SemanticsProperties.Text].joinToString { it.text }

    private fun waitForText(label: String) = until { node(label) != null }

    /**
     * The labelled node is often text inside a clickable container, so the walk climbs parents
     * until one carries OnClick; it fails if no ancestor does.
     */
    private fun click(label: String) {
        var target = node(label)
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun completingTheDaysCardsTakesItTo100AndExtendsTheStreak() {
        user("[\"verse\",\"devotional\",\"prayer\"]")
        openToday()
        waitForText("Verse")
        // A fresh day starts with its progress text at 0%.
        assertEquals("0%", text("day progress"))

        click("Verse") // a card opens the daily plan
        // Each Continue is expected to store the next progress value, 50, then 75, then 100, and
        // the loop waits for each value before tapping again.
        for (expected in listOf(50, 75, 100)) {
            waitForText("Continue")
            click("Continue")
            // A missing progress field counts as 0.
            until { (storedDay().getLong("progress") ?: 0L).toInt() == expected }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pager moves on
        }
        // back on Today: the day is done and the streak counts it
        waitForText("100%")
        // The state list must hold all three card types; comparing sets ignores their order.
        assertEquals(setOf("verse", "devotional", "prayer"), (storedDay().get("state") as List<*>).toSet())
        // The service's streak, counted back from today, includes the completed day.
        assertEquals(1, DailyTasksService.getInstance().calculateStreakDescending(Date()))
        assertEquals("1", text("streak"))
    }

    @Test
    fun aVerseInACardsTextOpensItInTheBible() {
        user("[\"devotional\"]")
        openToday()
        waitForText("Devotional")
        click("Devotional")
        // Set inside the polling block; stays null until some node's text holds the reference.
        var content: androidx.compose.ui.text.AnnotatedString? = null
        until {
            content = windows().drop(firstWindow).flatMap { nodes(it) }
                .firstNotNullOfOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull { "Exodus 2:1" in it.text } }
            content != null
        }
        // The text must carry exactly one link annotation, and it must be clickable; calling its
        // listener does what a tap on the link would.
        val link = content!!.getLinkAnnotations(0, content!!.length).single().item as androidx.compose.ui.text.LinkAnnotation.Clickable
        link.linkInteractionListener!!.onClick(link)
        until { navHost.navController.currentDestination?.id == R.id.navigation_bible }
        // The Bible destination receives the reference text itself as its BIBLE_URI argument.
        assertEquals("Exodus 2:1", navHost.navController.currentBackStackEntry!!.arguments!!.getString("BIBLE_URI"))
    }

    @Test
    fun aCardsAskAQuestionOpensTheChatWithTheCardsText() {
        user("[\"verse\"]")
        openToday()
        waitForText("Verse")
        // The card is read from the view model before any tap; single() also asserts that the day
        // has one card.
        val card = ViewModelProvider(activity)[TodayViewModel::class.java].todayUiStateFlow.value.data.cards.single()
        click("Verse")
        waitForText("Ask a question")
        // The wait that follows passes once the chat fragment's first message row shows the card's
        // content.
        click("Ask a question")
        // The chat tab opens with the card's text as its first message
        until { navHost.childFragmentManager.fragments.filterIsInstance<ChatFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.chatMessages)
            ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.textView)?.text.toString() == card.data!!.content }
    }

    @Test
    fun aCardsShareOpensTheShareSheetWhoseShareHandsThePictureToTheChooser() {
        user("[\"verse\"]")
        openToday()
        waitForText("Verse")
        click("Verse")
        waitForText("Share")
        click("Share") // the card's share control opens the sheet, a window of its own
        // Waits for a window beyond the activity's own whose tree shows a Share text, which is the
        // sheet.
        until { windows().size > firstWindow + 1 && nodes(windows().last()).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Share" } == true } }
        // Only the last window is searched, because node() would find the card's own Share in the
        // activity's window first.
        var button = nodes(windows().last()).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Share" } == true }
        while (button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent!!
        button.config[SemanticsActions.OnClick].action!!.invoke()
        var chooser: Intent? = null
        // nextStartedActivity consumes each started intent, so intents that are not choosers are
        // skipped; the elvis keeps a chooser once found.
        until { chooser = chooser ?: shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        // The chooser wraps the actual share intent in EXTRA_INTENT, and that intent carries the
        // picture.
        val shared = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", shared.type)
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test
    fun aHowYouFeelCardSavesTheChosenAnswerAsItsContentAndCompletesIt() {
        user("[\"verse\",\"howYouFeel\"]")
        val installed = Date(System.currentTimeMillis() - 2 * 86_400_000L) // the card comes from the day after installation
        // Backdates installation by 2 × 86,400,000 ms, two days before now.
        FirebaseFirestore.getInstance().document("user/$uid").update(mapOf("firstInstallDate" to installed))
        // The screen must open only after the listener has the new date.
        until { UserService.getInstance().currentUserModel?.firstInstallDate == installed }
        openToday()
        waitForText("How you feel")
        click("How you feel")
        waitForText("Slide to select")
        for (position in listOf(0.9f, 0.88f)) { // a slide: the answer is the one under the thumb when it ends
            // The slider is the first node offering SetProgress; each call moves it to the given
            // fraction.
            windows().drop(firstWindow).flatMap { nodes(it) }.first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
                .config[SemanticsActions.SetProgress].action!!.invoke(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame: the slider shows the option under the thumb
        }
        val answer = activity.resources.getStringArray(R.array.spiritual_meter_steps)[7] // 0.88 of eight steps
        // The chosen answer is stored in the day as a one-element mood list.
        until { storedDay().get("mood") == listOf(answer) }
        // The first card in the state is expected to be the mood card.
        val card = ViewModelProvider(activity)[TodayViewModel::class.java].todayUiStateFlow.value.data.cards.first()
        assertEquals(answer, card.data!!.content)
        assertEquals(true, card.completed())
        assertEquals(50L, storedDay().getLong("progress"))
        // The next card's page shows Ask a question.
        click("Next") // on to the day's next card
        waitForText("Ask a question")
    }

    @Test
    fun aOneCardDayIsDoneWithItsOneCard() {
        user("[\"verse\"]")
        // Built without any activity, the view model loads today's cards on its own.
        val model = TodayViewModel()
        until { model.todayUiStateFlow.value.data.cards.size == 1 }
        // Completing the day's only card must take the day from 0 to 100 in a single step.
        model.updateProgress(model.todayUiStateFlow.value.data.cards.single())
        until { storedDay().getLong("progress") == 100L }
        assertEquals(100, model.todayUiStateFlow.value.data.progress)
        assertEquals(1, model.todayUiStateFlow.value.streak)
    }

    @Test
    fun theCalendarMarksTheDoneDayAndOpensADayOnlyOnATap() {
        user("[\"verse\"]")
        openToday()
        waitForText("Verse")
        val model = ViewModelProvider(activity)[TodayViewModel::class.java]
        // The day is completed through the view model rather than by taps.
        model.updateProgress(model.todayUiStateFlow.value.data.cards.single())
        until { storedDay().getLong("progress") == 100L }

        click("calendar")
        // The label depends on the current date: on the 7th of a month it is "day 7 completed".
        val today = "day ${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)} completed"
        waitForText(today)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the day is loaded, but nothing was tapped
        // Loading the calendar must not navigate by itself.
        assertEquals(R.id.navigation_calendar, navHost.navController.currentDestination?.id)
        click(today)
        until { navHost.navController.currentDestination?.id == R.id.navigation_daily_plan }
    }

    @Test
    fun aSavedReminderIsScheduledAndPostsTheNotificationWhenItFires() {
        user("[\"verse\"]")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        openToday()
        waitForText("reminders")
        click("reminders")
        until { node("Save") != null || node("Update") != null } // Update once a reminder is stored (the app's prefs outlive a test)
        click(if (node("Save") != null) "Save" else "Update") // the default: 09:00 every day
        shadowOf(Looper.getMainLooper()).idle()

        // The saved reminder is read back from the repository; !! fails if nothing was stored.
        val stored = AppNotificationRepository.getInstance().getNotificationData(NotificationType.REMINDER)!!
        assertEquals(listOf(9, 0), listOf(stored.hour, stored.minute))
        // The expected trigger is today at 09:00:00.000, moved to tomorrow if that moment has
        // passed; a run at 14:30 expects tomorrow at 09:00.
        val next = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        if (next.timeInMillis <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_MONTH, 1)
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(next.timeInMillis, alarm.triggerAtTime)

        activity.getSystemService(AlarmManager::class.java)!!.cancel(alarm.operation!!) // the alarm goes off: gone, its intent delivered
        // The intent saved in the alarm's PendingIntent is handed to a new receiver with the
        // application context, as a fired alarm would deliver it.
        AppNotificationReceiver().onReceive(context, shadowOf(alarm.operation!!).savedIntent)
        // single() also asserts that exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(activity.getString(R.string.reminders_text), posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(1, shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms.size) // and it is set again
    }

    @Test
    fun theManageRemindersSheetSchedulesTheDailyReminderWhenSwitchedOn() {
        user("[\"verse\"]")
        openToday()
        ManageReminderBottomSheetFragment().show(activity.supportFragmentManager, "reminders") // as Profile does
        // The switch is found by its ToggleableState; it is a lambda so that each call searches
        // the current trees again.
        val switch = { windows().drop(firstWindow).flatMap { nodes(it) }.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        until { switch() != null } // the sheet's (Today shows "Reminders" too)
        // Invoking OnClick toggles the switch on.
        switch()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // Switching on stores the reminder as allowed.
        assertEquals(true, AppNotificationRepository.getInstance().getNotificationData(NotificationType.REMINDER)?.isAllow)
        assertEquals(1, shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }
}
