/*
 * Checks where the app goes at start-up. A signed-out user is sent from DriverActivity to
 * OnboardingActivity. An anonymous user whose Firestore document says onboarded is sent to
 * DashboardActivity. A DashboardActivity started with DriverActivity.controlVariable null sends
 * the user back to DriverActivity. Each test builds its activity through nextActivityAfter and
 * asserts on the class name of the next intent it starts. The third test sets only controlVariable
 * and no sign-in state.
 */
package com.veldenex.bibleChat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DriverActivityTest {

    // Starts the activity and waits (bounded) for the activity it starts next.
    private fun <T : Activity> nextActivityAfter(type: Class<T>): Intent? {
        // Started activities are recorded either on the application or on the activity's own
        // shadow, so both are polled, the application first.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(type).setup().get()
        // Up to 500 rounds of idling and 10 ms sleeps, so about five seconds of wall time. Work
        // finished on other threads posts back to the main looper, so one idle is not enough.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            (shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity)?.let { return it }
            Thread.sleep(10)
        }
        // Reached only when nothing was started within the bound, so the caller's assertEquals
        // fails on null rather than the test hanging.
        return null
    }

    @Test
    fun aNewUserIsSentToOnboarding() {
        runBlocking { AccountServiceImplementation.getInstance().signOut() }
        assertEquals(OnboardingActivity::class.java.name, nextActivityAfter(DriverActivity::class.java)?.component?.className)
        // Routing also marks DriverActivity as having run, which BaseActivity checks before
        // staying on a screen.
        assertEquals(true, DriverActivity.controlVariable)
    }

    @Test
    fun anOnboardedUserIsSentToTheDashboard() = runBlocking {
        AccountServiceImplementation.getInstance().signUpAnonymous()
        val uid = AccountServiceImplementation.getInstance().getCurrentUserId()
        Firebase.firestore.document("user/$uid").set(mapOf("id" to uid, "onboarded" to true)).await()
        assertEquals(DashboardActivity::class.java.name, nextActivityAfter(DriverActivity::class.java)?.component?.className)
    }

    @Test
    fun aStartThatSkipsDriverActivityGoesBackToIt() {
        // Null means DriverActivity has not run in this process, which is the case the dashboard
        // must reject.
        DriverActivity.controlVariable = null
        assertEquals(DriverActivity::class.java.name, nextActivityAfter(DashboardActivity::class.java)?.component?.className)
    }
}
