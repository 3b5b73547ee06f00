/*
 * Starts OnboardingActivity with the singletons it expects and checks its first page and a single
 * step forward. The setup builds the preferences, event, paywall and local onboarding singletons
 * from the application context and sets DriverActivity.controlVariable. The test then reads the
 * same OnboardingViewModel the activity uses through ViewModelProvider. It compares the view
 * model's page state with the fragment in the container and the title and button texts on screen,
 * taps the button and checks the state again.
 */
package com.veldenex.bibleChat.ui.onboarding

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.model.onboarding.TutorialType
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.ui.onboarding.fragments.OnboardingIntroFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    /** What DriverActivity does before it routes a user who is not onboarded yet to OnboardingActivity. */
    @Before
    fun startAsDriverActivityWould() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each singleton is created from the application context before the activity is built,
        // which reads them.
        PrefsManager.createApplicationInstance(context)
        RemoteEventService.createApplicationInstance(
            context,
            MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token), false),
            AppsFlyerLib.getInstance()
        )
        // The paywall service is created with two empty strings.
        PaywallService.createApplicationInstance(context, "", "")
        LocalOnboardingRepository.createApplicationInstance(context)
        DriverActivity.controlVariable = true
    }

    @Test
    fun theFirstPageShownIsTheIntro() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Commits the fragment transactions and lifecycle moves queued during setup.
        shadowOf(Looper.getMainLooper()).idle()

        val viewModel = ViewModelProvider(activity)[OnboardingViewModel::class.java]
        // Page(0, 0) is the view model's state at the first page of the first chapter.
        assertEquals(OnboardingViewModel.OnboardingUiState.Page(0, 0), viewModel.uiState.value)
        assertEquals(TutorialType.intro, viewModel.getCurrentPage()?.type)

        val page = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("shown: $page", page is OnboardingIntroFragment)
        // isResumed shows that the fragment has finished its lifecycle start, not only been added.
        assertTrue(page!!.isResumed)
        val title = page.requireView().findViewById<TextView>(R.id.title)!!
        // isShown requires the title and each of its ancestors to be visible and attached.
        assertTrue(title.isShown)
        assertEquals(activity.getString(R.string.onboarding_intro_title), title.text.toString())

        // Continue moves on to the next page of the first chapter
        assertTrue(activity.binding.buttonLayout.isShown)
        // The button shows the Continue label on the first page.
        assertEquals(activity.getString(R.string.onboarding_continue), activity.binding.buttonText.text.toString())
        activity.binding.buttonLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OnboardingViewModel.OnboardingUiState.Page(0, 1), viewModel.uiState.value)
        // One step forward must not close the activity.
        assertFalse(activity.isFinishing)
    }
}
