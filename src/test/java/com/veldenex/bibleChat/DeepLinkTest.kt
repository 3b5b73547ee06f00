package com.veldenex.bibleChat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.chat.ChatViewModel
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.utils.deeplink.DeepLinkType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import androidx.navigation.fragment.NavHostFragment
import com.basmo.BibleChat.R
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

// Opening the app from a link: DriverActivity stores the link (PrefsManager.deeplinkIntent) and processes it after its start-up.
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before and after, so a link kept by one test, or by an earlier class, can never reach
     * the next test.
     */
    @Before @After
    fun noPendingLink() {
        PrefsManager.createApplicationInstance(app).deeplinkIntent = null // the singleton outlives a test
    }

    // Starts DriverActivity from the link and waits (bounded) for the activity it starts next.
    private fun nextActivityAfterOpening(link: String): Intent? {
        // Built from an ACTION_VIEW intent, as a browser or another app would send the link.
        val controller = Robolectric.buildActivity(DriverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val activity: Activity = controller.setup().get()
        // At most 500 rounds of about 10 ms, roughly 5 s. Each round idles the main looper so
        // posted start-up work and callbacks from background threads run.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            (shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity)?.let { return it }
            Thread.sleep(10)
        }
        // On timeout the caller's assertions fail on a null class name instead of hanging.
        return null
    }

    // Signed out, and no user model left from an earlier test (UserService outlives a test, as the app's logout knows).
    private fun newUser() {
        // signOut suspends, so it is run blocking before the activity starts.
        runBlocking { AccountServiceImplementation.getInstance().signOut() }
        // runCatching lets the test go on even if logout throws.
        runCatching { UserService.getInstance().logout() }
    }

    @Test
    fun theManifestSendsTheAppsLinksToDriverActivity() {
        // Both link shapes the app handles must resolve through the manifest alone.
        for (link in listOf("https://share.example/onboarding/dailyTask", "https://share.example/premium?duration=3m")) {
            // BROWSABLE, as a browser sends it, and setPackage limits the match to this app's own
            // activities.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
            val found = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
            // The link is the message, so a failure names the link that did not resolve.
            assertEquals(link, listOf(DriverActivity::class.java.name), found)
        }
    }

    @Test
    fun anUnknownLinkStartsNormally() {
        newUser()
        assertEquals(OnboardingActivity::class.java.name, nextActivityAfterOpening("https://share.example/nothing/here")?.component?.className)
        assertNull(PrefsManager.getInstance().deeplinkIntent)
    }

    @Test
    fun aDailyTaskLinkIsKeptForTheOnboardingOfANewUser() {
        newUser()
        val link = "https://share.example/onboarding/dailyTask"
        assertEquals(OnboardingActivity::class.java.name, nextActivityAfterOpening(link)?.component?.className)
        val stored = PrefsManager.getInstance().deeplinkIntent
        assertEquals(DeepLinkType.onboarding, stored?.type)
        // The whole matched path first, then the captured segment.
        assertEquals(listOf("/onboarding/dailyTask", "dailyTask"), stored?.match)
        assertEquals(link, stored?.url)
    }

    // An onboarded user opens the link: DriverActivity keeps it and goes on to the dashboard, which is started
    private fun dashboardOfAnOnboardedUserOpening(link: String): DashboardActivity {
        runBlocking {
            // Anonymous sign-up gives a uid, and the document marks that user as onboarded, so
            // DriverActivity routes past onboarding.
            AccountServiceImplementation.getInstance().signUpAnonymous()
            val uid = AccountServiceImplementation.getInstance().getCurrentUserId()
            Firebase.firestore.document("user/$uid").set(mapOf("id" to uid, "onboarded" to true)).await()
        }
        val next = nextActivityAfterOpening(link)!!
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        // Built from the very intent DriverActivity sent, so the dashboard sees whatever that
        // intent carries.
        return Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
    }

    @Test
    fun aDailyTaskLinkOfAnOnboardedUserOpensThatTask() {
        // The dashboard takes the kept link: the Today tab opens the day's plan on the verse card
        val dashboard = dashboardOfAnOnboardedUserOpening("https://share.example/onboarding/dailyTask?type=verse")
        val navController = (dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment).navController
        // Up to 1000 rounds of 16 ms of looper time plus 5 ms of real time. Once the plan is
        // shown, the remaining rounds do nothing.
        repeat(1000) { if (navController.currentDestination?.id != R.id.navigation_daily_plan) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(5) } }
        assertEquals(R.id.navigation_daily_plan, navController.currentDestination?.id)
        assertEquals(null, PrefsManager.getInstance().deeplinkIntent)
    }

    @Test
    fun aQuestionLinkOfAnOnboardedUserAsksItInTheChat() {
        // The + in the query decodes to a space, so the question asked is "What is grace".
        val dashboard = dashboardOfAnOnboardedUserOpening("https://share.example/ktnX/?question=What+is+grace")
        val navHost = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment
        // The chat tab asks the question: the user's message, then the answer streamed from the chat server
        val messages = { ViewModelProvider(dashboard)[ChatViewModel::class.java].chatMessages.value.orEmpty().map { it.content } }
        // Waits until the streamed answer has arrived in full, which ends with "in prayer."
        repeat(3000) { if (messages().lastOrNull()?.endsWith("in prayer.") != true) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(5) } }
        assertEquals(R.id.navigation_chat, navHost.navController.currentDestination?.id)
        assertEquals("What is grace", messages().first())
        assertEquals(true, messages().last().contains("you asked about grace"))
        assertEquals(false, ViewModelProvider(dashboard)[ChatViewModel::class.java].noTokensLeft.value) // a new user's free question
        assertNull(PrefsManager.getInstance().deeplinkIntent)
    }

    @Test
    fun aFreePremiumLinkClaimsThroughTheFunctionAndLeavesTheUserUnpaid() {
        newUser()
        // Records the calls the app makes to the Functions stand-in's claimFreePremiumOnCall, which still answers them.
        FirebaseFunctions.getInstance()
        // Taken before re-registering, so the recorder can still delegate to it. The !! fails the
        // test if no handler is registered.
        val standIn = FirebaseFunctions.handler("claimFreePremiumOnCall")!!
        // Synchronized, because the handler may run on a thread other than the test's.
        val claims = Collections.synchronizedList(ArrayList<Any?>())
        FirebaseFunctions.register("claimFreePremiumOnCall") { data -> claims.add(data); standIn(data) }

        assertEquals(OnboardingActivity::class.java.name, nextActivityAfterOpening("https://share.example/premium?duration=3m")?.component?.className)
        repeat(500) {
            // return@repeat only skips the rest of this round, so after the first claim the
            // remaining rounds do no work.
            if (claims.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } // the profile re-read after the claim

        // Exactly one claim, with the link's "3m" sent as "three_month".
        assertEquals(listOf(mapOf("duration" to "three_month", "provider" to "selnodex")), claims.toList())
        assertEquals(false, PaywallService.getInstance().isUserPremium)
        // Not granted, so the link stays pending for the next start.
        assertEquals(DeepLinkType.freePremium, PrefsManager.getInstance().deeplinkIntent?.type)
    }
}
