/*
 * Drives single onboarding pages under Robolectric. Setup creates the app-wide services and then
 * signs out, so each test starts with no account and no stored answers. onboardingAt builds
 * OnboardingActivity and sets the view model's uiState straight to the chapter and page that hold
 * a given screen. answer then taps one option in that page's list and presses Continue. Work
 * posted to the main looper only runs when idle advances it, so every step is followed by idle
 * passes.
 */
package com.veldenex.bibleChat.ui.onboarding

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.ui.main.paywall.PaywallOnboardingFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.deeplinks.OnboardingDailyTaskDeepLinkFragment
import com.veldenex.bibleChat.utils.deeplink.DeepLinkHandler
import com.veldenex.bibleChat.ui.onboarding.OnboardingViewModel.OnboardingUiState.Page
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Single onboarding pages, reached by putting OnboardingActivity on them as DriverActivity's singletons stand.
@RunWith(RobolectricTestRunner::class)
class OnboardingPagesTest {
    /**
     * Evaluated on every use, so it always returns the application of the test now running.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startAsDriverActivityWould() {
        PrefsManager.createApplicationInstance(context)
        RemoteEventService.createApplicationInstance(
            context, MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token), false), AppsFlyerLib.getInstance()
        )
        PaywallService.createApplicationInstance(context, "", "")
        LocalOnboardingRepository.createApplicationInstance(context)
        DriverActivity.controlVariable = true
        // signOut is also the @After method; calling it here clears any account and stored
        // onboarding answers before the test begins.
        signOut()
    }

    /**
     * Signs the account out synchronously through runBlocking. It also empties the onboarding
     * answers LocalOnboardingRepository holds in memory, since the object outlives a single test.
     */
    @After
    fun signOut() {
        runBlocking { AccountServiceImplementation.getInstance().signOut() }
        LocalOnboardingRepository.userOnboardingData.clear()
    }

    /**
     * Advances the main looper's clock by ms (100 by default) and runs everything due by then.
     * Callers repeat it because one task often posts another.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Precondition: some page in the configuration has this screen name. Otherwise indexOfFirst
     * gives -1 and chapters[-1] throws.
     */
    private fun onboardingAt(screen: String): OnboardingActivity {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val chapters = activity.viewModel.onboardingConfiguration.chapters
        // Example: if the screen is the third page of the second chapter, chapter is 1 and the
        // page index computed below is 2.
        val chapter = chapters.indexOfFirst { chapter -> chapter.pages.any { it.screen == screen } }
        // Skips every earlier page by writing the state directly. The three idle passes let the
        // work that follows from the new state run before the page is read.
        activity.viewModel.uiState.value = Page(chapter, chapters[chapter].pages.indexOfFirst { it.screen == screen })
        repeat(3) { idle() }
        return activity
    }

    /**
     * ViewModelProvider scoped to the activity returns the same OnboardingViewModel instance the
     * activity holds, so tests can read and change its state.
     */
    private val OnboardingActivity.viewModel get() = ViewModelProvider(this)[OnboardingViewModel::class.java]
    /**
     * The view of whatever fragment is in fragmentContainer. The !! and requireView throw if no
     * fragment is there or its view is not yet created.
     */
    private val OnboardingActivity.pageView get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()

    /**
     * The list is scrolled to the option first, because findViewHolderForAdapterPosition returns
     * null for items that are not laid out. In that case the !! below would throw. If the option
     * is not on the current page, index is -1 and the lookup fails the same way.
     */
    private fun OnboardingActivity.answer(option: String) {
        val list = pageView.requireViewById<RecyclerView>(R.id.questionsList)
        val index = viewModel.getCurrentPage()!!.options.indexOfFirst { it.option == option }
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Continue sits on the activity's binding, not on the page, and is pressed after the
        // option has been selected.
        binding.buttonLayout.performClick()
        repeat(3) { idle() }
    }

    /**
     * The answer to whyUseBibleChat decides which page follows it.
     */
    @Test
    fun onlyTheInputMatchingWhyTheUserCameShows() {
        val activity = onboardingAt("whyUseBibleChat")
        activity.answer("solve_challenges")
        assertEquals("lifeChallenge", activity.viewModel.getCurrentPage()?.screen)
        // the chapter's progress: its title and the page among the pages the answers show
        assertEquals(activity.getString(R.string.onboardingV6_navbar_about) + "  8/8", activity.binding.chapterLabel.text.toString())
        assertEquals(activity.getString(R.string.onboardingV7_lifeChallenge_title), activity.pageView.requireViewById<android.widget.TextView>(R.id.questionTitle).text)

        // Back returns to the question, so a second answer can be tried in the same activity.
        activity.onBackPressedDispatcher.onBackPressed()
        repeat(3) { idle() }
        activity.answer("study_bible")
        // lifeChallenge (solve_challenges only) is passed over
        assertEquals("howToStudy", activity.viewModel.getCurrentPage()?.screen)
        assertEquals(activity.getString(R.string.onboardingV7_studyPartOfBible_title), activity.pageView.requireViewById<android.widget.TextView>(R.id.questionTitle).text)
    }

    @Test
    fun signInOfflineShowsTheNoInternetDialogThenSkipSignsUpAnonymously() {
        val activity = onboardingAt("login")
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // The active network keeps existing; only its capabilities are cleared, which makes the
        // device read as offline.
        val network = manager.activeNetwork
        connectivity.setNetworkCapabilities(network, null)
        // Skip on the login page is what signs up anonymously. While offline it must only raise
        // the dialog, leaving both the account and the page unchanged.
        activity.pageView.requireViewById<View>(R.id.skipButton).performClick()
        repeat(3) { idle() }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.please_connect_to_the_internet), dialog.requireViewById<android.widget.TextView>(android.R.id.message).text)
        assertFalse(AccountServiceImplementation.getInstance().hasUser())
        assertEquals("login", activity.viewModel.getCurrentPage()?.screen)

        dialog.dismiss()
        // Giving the same network Wi-Fi transport brings it back online for the second Skip.
        connectivity.setNetworkCapabilities(network, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        })
        activity.pageView.requireViewById<View>(R.id.skipButton).performClick()
        // Waits up to 50 rounds of 100 ms idle plus 10 ms of real sleep for the page to leave
        // login. The sleep lets sign-up work off the main thread progress. Once the page changes,
        // the remaining rounds do nothing.
        repeat(50) { if (activity.viewModel.getCurrentPage()?.screen == "login") { idle(); Thread.sleep(10) } }
        assertTrue(AccountServiceImplementation.getInstance().hasUser())
        // After the anonymous sign-up, the flow continues at denomination, the page after login.
        assertEquals("denomination", activity.viewModel.getCurrentPage()?.screen)
    }

    @Test
    fun thePaywallsPurchaseIsAnsweredUnpaid() {
        val activity = onboardingAt("paywall")
        val paywall = activity.pageView
        // Idles up to 100 times until product1 is visible. product2 is checked only after that.
        repeat(100) { if (paywall.requireViewById<View>(R.id.product1).visibility != View.VISIBLE) idle() }
        assertEquals(View.VISIBLE, paywall.requireViewById<View>(R.id.product2).visibility)

        // Pressing the paywall's own buttonLayout starts the purchase. With nothing paid, the user
        // must stay non-premium and the paywall must stay on screen.
        paywall.requireViewById<View>(R.id.buttonLayout).performClick()
        repeat(3) { idle() }
        assertFalse(PaywallService.getInstance().isUserPremium)
        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is PaywallOnboardingFragment)
    }

    @Test
    fun aDailyTaskLinkOpensTheOnboardingOnThatTask() {
        // The link is handed over before the activity exists, so OnboardingActivity has to pick it
        // up when it starts.
        DeepLinkHandler.handleUrl("https://share.example/onboarding/dailyTask?type=verse")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is OnboardingDailyTaskDeepLinkFragment)
        // Showing the daily-task page consumes the pending deep link stored in PrefsManager.
        assertNull(PrefsManager.getInstance().deeplinkIntent)

        // Continuing from the deep-linked page goes to intro, the first page of the normal walk.
        activity.binding.buttonLayout.performClick()
        idle()
        assertEquals("intro", activity.viewModel.getCurrentPage()?.screen)
    }
}
