/*
 * Tests the Profile tab as reached from app launch. signIn creates a new anonymous user and writes
 * an onboarded user document. openProfile starts DriverActivity, follows its intent into
 * DashboardActivity, and selects Profile until a resumed ProfileFragment appears. The tests expect
 * leaving the tab to save edits, and read the result back with userDocument. Compose parts of the
 * screen and its dialogs are reached through composeNodes, which walks every window's semantics
 * tree. tap clicks the first enabled node showing a given text.
 */
package com.veldenex.bibleChat.ui.main.profile

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.profile.ProfileFragment
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The Profile tab, reached from the app's start: DriverActivity routes the signed-in, onboarded user to DashboardActivity.
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private lateinit var uid: String

    @Before
    fun signIn() = runBlocking {
        AccountServiceImplementation.getInstance().signOut()
        AccountServiceImplementation.getInstance().signUpAnonymous()
        uid = AccountServiceImplementation.getInstance().getCurrentUserId()
        // The document marks the user as onboarded, so DriverActivity routes them to the
        // dashboard. Its values, Ruth, 25-34 and KJV, are what later tests read back or change.
        Firebase.firestore.document("user/$uid").set(mapOf(
            "id" to uid, "onboarded" to true, "displayName" to "Ruth", "age" to "25-34", "bible" to "KJV",
            "onboarding" to mapOf("whyUseBibleChat" to "study_bible", "howToStudy" to "A chapter a day"),
        )).await()
        // Unit ends the runBlocking block so that signIn's inferred return type is Unit, as JUnit
        // needs of a @Before method.
        Unit
    }

    // Runs the main looper with the clock (frames come with it) until the value is there.
    private fun <T> until(what: String, value: () -> T?): T {
        // There are at most 1000 passes of 20 ms looper time and a 5 ms sleep each. The first
        // non-null value returns from until at once.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun userDocument(): DocumentSnapshot = runBlocking { Firebase.firestore.document("user/$uid").get().await() }

    private fun navHost(activity: DashboardActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment

    private fun <T : android.app.Activity> nextActivity(from: T): String =
        until("the next activity") { shadowOf(from).nextStartedActivity }.component!!.className

    private fun openProfile(): Pair<DashboardActivity, ProfileFragment> {
        val driver = Robolectric.buildActivity(DriverActivity::class.java).setup()
        // The intent DriverActivity started is handed to buildActivity, so the dashboard receives
        // the same extras.
        val next = until("the dashboard") { shadowOf(driver.get()).nextStartedActivity }
        // The driver is taken through pause, stop and destroy before the dashboard is created.
        driver.pause().stop().destroy()
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        return activity to until("the Profile tab") {
            navHost(activity).childFragmentManager.executePendingTransactions()
            // Only a resumed ProfileFragment counts, so an instance left over from an earlier
            // opening is skipped.
            navHost(activity).childFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull { it.isResumed }
        }
    }

    private fun leave(activity: DashboardActivity) {
        // Switching to Home and committing the transaction takes ProfileFragment off screen, which
        // the tests rely on to save the edits.
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_home
        navHost(activity).childFragmentManager.executePendingTransactions()
    }

    // The Compose nodes of every window (the activity's and its dialogs'), merged as a screen reader sees them.
    private fun composeNodes(): List<SemanticsNode> {
        // Reading WindowManagerGlobal's mViews field by reflection gives the root view of every
        // window, dialogs included. The Compose roots are then found inside those views.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun View.roots(): List<ViewRootForTest> =
            if (this is ViewRootForTest) listOf(this) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).roots() } else emptyList()
        // Depth-first: each node is followed by all of its descendants.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return windows.flatMap { it.roots() }.flatMap { it.semanticsOwner.rootSemanticsNode.all() }
    }

    private fun tap(text: String) = until("'$text'") {
        // A node qualifies only if one of its texts equals the string exactly, it has an OnClick
        // action, and it is not disabled. The click runs that action directly.
        composeNodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                SemanticsActions.OnClick in node.config && SemanticsProperties.Disabled !in node.config
        }
    }.config[SemanticsActions.OnClick].action!!()

    private fun tapInDialog(text: String) {
        val found = ArrayList<View>()
        // findViewsWithText matches case-insensitively on contained text. single() fails if the
        // latest dialog has no match or more than one.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
    }

    @Test
    fun anEditIsSavedToTheUserDocumentAndShownAgain() {
        val (activity, profile) = openProfile()
        val name = profile.requireView().findViewById<EditText>(R.id.displayName)!!
        assertEquals("Ruth", name.text.toString())
        name.setText("Naomi")
        profile.requireView().findViewById<EditText>(R.id.church)!!.setText("Grace Chapel")
        leave(activity)
        // The save reaches Firestore asynchronously, so the name is polled first. church and bible
        // are read once it arrives, and bible is still KJV.
        until("the saved name") { userDocument().getString("displayName")?.takeIf { it == "Naomi" } }
        assertEquals("Grace Chapel", userDocument().getString("church"))
        assertEquals("KJV", userDocument().getString("bible"))

        // A second openProfile goes through DriverActivity again, so the fields are filled from
        // the saved document.
        val (_, again) = openProfile()
        assertEquals("Naomi", again.requireView().findViewById<EditText>(R.id.displayName)!!.text.toString())
        assertEquals("Grace Chapel", again.requireView().findViewById<EditText>(R.id.church)!!.text.toString())
    }

    @Test
    fun theAgeShownIsTheSavedOneAndTheAgeSavedIsTheOneChosen() {
        val (activity, profile) = openProfile()
        val age = profile.requireView().findViewById<Spinner>(R.id.ageRangeChoice)!!
        assertEquals("25-34", age.selectedItem)
        // Spinner index 4 is expected to hold 45-54. The wait ignores the old value, 25-34.
        age.setSelection(4)
        leave(activity)
        assertEquals("45-54", until("the saved age") { userDocument().getString("age")?.takeIf { it != "25-34" } })
    }

    @Test
    fun theSpiritualGoalChangeIsSavedAndOpensTheJourney() {
        val (activity, _) = openProfile()
        val navController = navHost(activity).navController
        // A plain Fragment stands in the place of PersonalizedJourneyFragment
        (navController.graph.findNode(R.id.navigation_personalized_journey) as FragmentNavigator.Destination)
            .setClassName(Fragment::class.java.name)

        // Each tap waits for its text to appear, so the steps run in order as each screen comes
        // up.
        tap("Your spiritual goal")
        tap("Get help with a life challenge")
        tap("Continue")
        // The answer field is the first node with a SetText action. Setting text through that
        // action acts as typing.
        until("the answer field") { composeNodes().firstOrNull { SemanticsActions.SetText in it.config } }
            .config[SemanticsActions.SetText].action!!(AnnotatedString("I lost my job"))
        tap("Update")
        tap("Save")

        // Only the destination id is checked, since the class behind it was replaced above.
        until("the journey") { navController.currentDestination?.takeIf { it.id == R.id.navigation_personalized_journey } }
        @Suppress("UNCHECKED_CAST")
        val onboarding = until("the saved goal") { userDocument().get("onboarding") as Map<String, Any?>? }
        // The life-challenge goal is saved as solve_challenges, next to the typed challenge under
        // lifeChallenge.
        assertEquals("solve_challenges", onboarding["whyUseBibleChat"])
        assertEquals("I lost my job", onboarding["lifeChallenge"])
    }

    @Test
    fun aPhotoTakenForTheProfileIsStoredAndSavedToTheUserDocument() {
        val (activity, _) = openProfile()
        // The profile image is taken to be the first clickable node that has no text.
        until("the profile image") { composeNodes().firstOrNull { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config } }
            .config[SemanticsActions.OnClick].action!!()
        tap("Take a photo")
        val camera = until("the camera") { shadowOf(activity).nextStartedActivityForResult }
        // The camera request is answered with RESULT_OK and an 800x600 bitmap under the data
        // extra.
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("data", android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)))
        val url = until("the image URL") { userDocument().getString("imageURL") }
        // The saved imageURL must be a file URI whose file is non-empty. The URL itself is the
        // failure message.
        assertTrue(url, java.io.File(android.net.Uri.parse(url).path!!).length() > 0)
    }

    @Test
    fun contactingSupportAsAnUnhappyUserGrantsTenQuestionsOnce() {
        val (activity, profile) = openProfile()
        // The flag is set after the profile opens and before the tap. The tap must start an
        // ACTION_SENDTO intent, write 10 accountQuestions, and clear the flag, so the grant
        // happens only once.
        com.veldenex.bibleChat.data.local.PrefsManager.getInstance().setUnhappyUser(true)
        profile.requireView().findViewById<View>(R.id.contactUs)!!.performClick()
        assertEquals(android.content.Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
        assertEquals(10L, until("the questions") { userDocument().getLong("accountQuestions")?.takeIf { it > 0 } })
        assertEquals(false, com.veldenex.bibleChat.data.local.PrefsManager.getInstance().getUnhappyUser())
    }

    @Test
    fun aLinkedAccountSignsOutBackToOnboarding() {
        val (activity, profile) = openProfile()
        val view = profile.requireView()
        // Linking keeps the same uid, turns isAnonymous false, hides the login button and shows
        // the logout button.
        view.findViewById<View>(R.id.loginBtn)!!.performClick()
        until("the linked account") { view.findViewById<View>(R.id.logOutBtn)!!.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(false, Firebase.auth.currentUser!!.isAnonymous)
        assertEquals(uid, Firebase.auth.currentUser!!.uid)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loginBtn)!!.visibility)

        view.findViewById<View>(R.id.logOutBtn)!!.performClick()
        // The dialog's Log out button leads back to DriverActivity with no signed-in user. A fresh
        // DriverActivity then starts onboarding.
        tapInDialog("Log out")
        assertEquals(DriverActivity::class.java.name, nextActivity(activity))
        assertEquals(null, Firebase.auth.currentUser)
        assertEquals(OnboardingActivity::class.java.name, nextActivity(Robolectric.buildActivity(DriverActivity::class.java).setup().get()))
    }

    @Test
    fun linkingWhenOfflineTakesTheCodesErrorPath() {
        val (activity, profile) = openProfile()
        // The default network is marked inactive before the tap. Two seconds of looper time then
        // pass for the attempt to finish.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        profile.requireView().findViewById<View>(R.id.loginBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // AccountServiceImplementation catches the provider's network error (GetCredentialException): nothing is linked, no dialog
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertTrue(Firebase.auth.currentUser!!.isAnonymous)
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.loginBtn)!!.visibility)
    }
}
