/*
 * Walks a new user through the whole onboarding. startOnboarding builds DriverActivity and catches
 * the intent it fires, then builds OnboardingActivity from that intent. walk loops until that
 * activity finishes, recording each screen and answering it according to the fragment type shown.
 * The test then checks the order of screens, the answers and onboarded flag on the user's
 * Firestore document, that the user is not premium, and that DriverActivity then sends them to
 * DashboardActivity. Main-looper work runs only when idle advances it, and Thread.sleep gives work
 * on other threads real time.
 */
package com.veldenex.bibleChat.ui.onboarding

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.paywall.PaywallOnboardingFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.login.SignInFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.OnboardingGoalsFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.QuestionInputFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.QuestionPickerFragment
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// A new user walks the whole onboarding from DriverActivity, page by page, as LocalOnboardingRepository configures it.
@RunWith(RobolectricTestRunner::class)
class OnboardingWalkTest {

    /**
     * Both the application's shadow and an activity's shadow record started intents;
     * nextActivityAfter checks the two.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before @After // the account and user model outlive a test
    fun newUser() {
        runBlocking { AccountServiceImplementation.getInstance().signOut() }
        // Any exception from logout is ignored, so a missing user model cannot fail setup or
        // teardown.
        runCatching { UserService.getInstance().logout() }
        LocalOnboardingRepository.userOnboardingData.clear()
    }

    /**
     * Advances the main looper by ms and runs every task due by then.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // Starts the activity and waits (bounded) for the activity it starts next.
    private fun nextActivityAfter(activity: Activity): Intent? {
        // Polls up to 500 times, each round 10 ms of looper time plus 10 ms of real sleep. It
        // returns the first started intent found in either record. Null means nothing started
        // within that limit.
        repeat(500) {
            idle(10)
            (shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity)?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /**
     * Asserts that DriverActivity routes a new user to OnboardingActivity. The intent is then
     * reused to build that activity, so its extras reach it.
     */
    private fun startOnboarding(): OnboardingActivity {
        val driver = Robolectric.buildActivity(DriverActivity::class.java).setup().get()
        val next = nextActivityAfter(driver)!!
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get().also { idle() }
    }

    private val OnboardingActivity.page: Fragment get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    private val OnboardingActivity.viewModel get() = androidx.lifecycle.ViewModelProvider(this)[OnboardingViewModel::class.java]

    /**
     * Taps each given option on the current question without pressing Continue, so multi-answer
     * pages can take several options.
     */
    private fun pick(activity: OnboardingActivity, vararg options: String) {
        val list = activity.page.requireView().requireViewById<RecyclerView>(R.id.questionsList)
        // Five idle passes let the list be filled and laid out before positions are looked up.
        repeat(5) { idle() }
        val values = activity.viewModel.getCurrentPage()!!.options.map { it.option }
        options.forEach { option ->
            list.scrollToPosition(values.indexOf(option))
            idle()
            // The assertion names the missing option and the page's options. The error below it
            // reports the list's item count, visible children and size when the item is not laid
            // out.
            val holder = list.findViewHolderForAdapterPosition(values.indexOf(option).also { assertTrue("$option in $values", it >= 0) })
                ?: error("no item $option: ${list.adapter?.itemCount} items, ${list.childCount} shown, ${list.width}x${list.height}")
            holder.itemView.performClick()
        }
        idle()
    }

    /**
     * The failure message names the current screen, so a page that refused its answer is
     * identified.
     */
    private fun next(activity: OnboardingActivity) {
        assertTrue("continue enabled on ${activity.viewModel.getCurrentPage()?.screen}", activity.binding.buttonLayout.isEnabled)
        activity.binding.buttonLayout.performClick()
        idle()
    }

    /** Walks every page, answering why = [why], and returns the screens shown in order. */
    private fun walk(activity: OnboardingActivity, why: String): List<String> {
        val shown = ArrayList<String>()
        // The loop ends only when the activity finishes, which the paywall's skip brings about.
        // Each pass records the current screen, so a page the loop fails to leave is recorded
        // again.
        while (!activity.isFinishing) {
            idle()
            val page = activity.viewModel.getCurrentPage()!!
            // A page is answered only once its fragment is resumed.
            assertTrue(activity.page.isResumed)
            shown += page.screen!!
            when (activity.page) {
                is SignInFragment -> {
                    // On the sign-in page Continue stays disabled; only Skip moves on, signing up
                    // anonymously. The loop below waits up to 100 rounds for the page to change.
                    assertFalse(activity.binding.buttonLayout.isEnabled)
                    activity.page.requireView().requireViewById<View>(R.id.skipButton).performClick()
                    repeat(100) { if (activity.viewModel.getCurrentPage() == page) { idle(); Thread.sleep(10) } }
                    assertTrue(AccountServiceImplementation.getInstance().hasUser())
                }
                is QuestionPickerFragment -> {
                    // Continue stays disabled until an option is picked.
                    assertFalse(activity.binding.buttonLayout.isEnabled)
                    // whyUseBibleChat gets the walk's why argument. faceChallenges gets its first
                    // two options, so two answers are saved. Every other question gets its first
                    // option.
                    when (page.screen) {
                        "whyUseBibleChat" -> pick(activity, why)
                        "faceChallenges" -> pick(activity, page.options[0].option, page.options[1].option)
                        else -> pick(activity, page.options[0].option)
                    }
                    next(activity)
                }
                is QuestionInputFragment -> {
                    val answer = activity.page.requireView().requireViewById<EditText>(R.id.answerField)
                    answer.setText("John")
                    answer.setText("") // an answer typed then cleared is no answer
                    assertFalse(activity.binding.buttonLayout.isEnabled)
                    answer.setText("The Gospel of John")
                    next(activity)
                }
                is OnboardingGoalsFragment -> {
                    // Yes is tapped three times with an idle between taps. The loop then waits up
                    // to 300 rounds of 100 ms for Continue to become enabled.
                    repeat(3) { activity.page.requireView().requireViewById<View>(R.id.yesButton).performClick(); idle() }
                    repeat(300) { if (!activity.binding.buttonLayout.isEnabled) { idle(100); Thread.sleep(10) } }
                    next(activity)
                }
                is PaywallOnboardingFragment -> {
                    val paywall = activity.page.requireView()
                    // Waits until the first product is visible before checking the second.
                    repeat(100) { if (paywall.requireViewById<View>(R.id.product1).visibility != View.VISIBLE) idle() }
                    assertEquals(View.VISIBLE, paywall.requireViewById<View>(R.id.product2).visibility)
                    idle(1000)
                    // Skip on the paywall ends the onboarding. The loop waits up to 100 rounds for
                    // the activity to finish, which also ends walk's loop.
                    paywall.requireViewById<View>(R.id.skipButton).performClick()
                    repeat(100) { if (!activity.isFinishing) { idle(); Thread.sleep(10) } }
                }
                else -> next(activity)
            }
        }
        return shown
    }

    @Test
    fun aNewUserWalksTheOnboardingToTheDashboard() = runBlocking {
        val activity = startOnboarding()
        // study_bible is the answer that leads from whyUseBibleChat to howToStudy, as the expected
        // list shows.
        val shown = walk(activity, "study_bible")

        assertEquals(
            listOf("intro", "topics", "conversations", "login", "denomination", "bible", "daily_plan_features", "age", "faith",
                "howCloseYouFeelToday", "whyUseBibleChat", "howToStudy", "spiritualJourney", "faceChallenges", "feelWhenReading",
                "reviews", "obstacles", "goalsComplexLoader", "journey_preview", "paywall"),
            shown
        )
        // The answers are stored on the user's document under the names their readers use, and the user is onboarded
        val uid = AccountServiceImplementation.getInstance().getCurrentUserId()
        // await suspends on the Firestore Task, which is why the test body runs inside
        // runBlocking.
        val user = Firebase.firestore.document("user/$uid").get().await()
        assertEquals(true, user.getBoolean("onboarded"))
        // All onboarding answers sit in one map field, keyed by screen name.
        val answers = user.get("onboarding") as Map<*, *>
        assertEquals("study_bible", answers["whyUseBibleChat"])
        assertEquals("The Gospel of John", answers["howToStudy"])
        // faceChallenges is saved as a list, with one entry for each of the two options picked.
        assertEquals(2, (answers["faceChallenges"] as List<*>).size)
        assertFalse(PaywallService.getInstance().isUserPremium)

        // ... and DriverActivity sends them on to the Dashboard
        val driver = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(DriverActivity::class.java.name, driver?.component?.className)
        // DriverActivity built from that intent must start DashboardActivity, now that the user is
        // onboarded.
        val dashboard = nextActivityAfter(Robolectric.buildActivity(DriverActivity::class.java, driver).setup().get())
        assertEquals(DashboardActivity::class.java.name, dashboard?.component?.className)
    }
}
