/*
 * Starts the app the way a user reaches Home. A Firestore user document is seeded, DriverActivity
 * runs until it launches the next screen, and that intent then opens DashboardActivity. The
 * helpers read state through the nav host's child fragments, lay out RecyclerView rows to read
 * their card titles, and walk the paywall's Compose semantics tree to find and click nodes. Every
 * test calls startDashboard first. blankChatTab must run before any navigation to the chat tab.
 */
package com.veldenex.bibleChat.ui.main.ui.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.basmo.BibleChat.R
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.veldenex.bibleChat.DriverActivity
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.DashboardActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// The Home tab as the app reaches it: DriverActivity for an onboarded free user (2 of 3 daily questions left), then
// DashboardActivity on its start destination.
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private lateinit var activity: DashboardActivity

    /**
     * Alternates running queued main-looper work with 10 ms sleeps, so results from background
     * Firebase work can post back. After 1000 rounds, about ten seconds of sleep, it fails the
     * test.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun startDashboard() {
        runBlocking {
            AccountServiceImplementation.getInstance().signUpAnonymous()
            val uid = AccountServiceImplementation.getInstance().getCurrentUserId()
            // Seeds 2 questions left of 3 per day, with the reset time three hours (10,800,000 ms)
            // ahead of now.
            Firebase.firestore.document("user/$uid").set(mapOf(
                "id" to uid, "onboarded" to true, "accountQuestions" to 2, "accountFreeQuestionsDaily" to 3,
                "questionsResetDate" to System.currentTimeMillis() + 3 * 3_600_000L
            )).await()
        }
        val driver = Robolectric.buildActivity(DriverActivity::class.java).setup().get()
        var next: Intent? = null
        // The elvis keeps the first intent once one appears, because nextStartedActivity hands
        // each started intent out only once.
        idleUntil { next = next ?: shadowOf(driver).nextStartedActivity; next != null }
        // The dashboard is built only after the loaded user model holds the seeded count of 2.
        idleUntil { UserService.getInstance().currentUserModel?.accountQuestions == 2 }
        // Passing the captured intent gives the dashboard whatever DriverActivity put in it.
        activity = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A getter, so each use looks the fragment up again in the current activity.
     */
    private val navHost get() = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment

    /**
     * single() fails the test unless exactly one HomeFragment is present.
     */
    private fun home() = navHost.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    // A blank Fragment stands on the chat tab here
    private fun blankChatTab() {
        // Navigation creates destination fragments through this factory. Swapping it before
        // navigating puts a plain Fragment on the chat tab, while every other class is built as
        // usual.
        navHost.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".ChatFragment")) Fragment() else super.instantiate(classLoader, className)
        }
    }

    private fun cards(row: RecyclerView): List<TextView> {
        // measure(0, 0) is an UNSPECIFIED spec. The 20,000 px wide bounds give the row room to lay
        // out its cards as child views, and only laid-out children are read.
        row.measure(0, 0)
        row.layout(0, 0, 20_000, 1_000)
        // Each card must hold an R.id.title TextView, or the !! fails.
        return (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.title)!! }
    }

    // The paywall's Compose content, read through its semantics (merged, as a user's tap sees it), after frames have run
    private fun paywallNode(text: String): SemanticsNode {
        // Twenty 50 ms steps advance the clock by one second, so Compose runs its frames before
        // the tree is read.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // The last child fragment is the top destination, here the paywall.
        val view = navHost.childFragmentManager.fragments.last().requireView().findViewById<ComposeView>(R.id.paywallComposable)!!
        // Walks depth first, each node before its children, so first() returns the earliest match
        // in that order. If nothing matches it throws, which fails the test.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all((view.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
            .first { text in it.texts() || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
    }

    /**
     * Gives an empty list when the node has no Text property.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Throws if the node has no OnClick action; the !! fails if that action has no lambda.
     */
    private fun SemanticsNode.click() { config[SemanticsActions.OnClick].action!!.invoke() }

    @Test
    fun homeShowsTheQuickActionsAndTheFreeQuestionsOfAFreeUser() {
        startDashboard()
        val binding = home().binding
        // The counter shows the 2 questions left, while its content description names the 3 daily
        // ones.
        assertEquals("2", binding.chatTokens.text.toString())
        assertEquals("3 free questions", binding.chatTokens.contentDescription)
        assertEquals(listOf("Start a new chat", "Heal your pain", "Divine devotionals", "Write your own prayer"),
            cards(binding.quickActionsCreate).map { it.text.toString() })
        assertEquals("Creation", cards(binding.quickActionsAsk).first().text.toString())
        assertEquals("Discover biblical characters", cards(binding.quickActionsDiscover).first().text.toString())
    }

    @Test
    fun aQuickActionWithSuggestionsStartsTheChosenQuestionOnTheChatTab() {
        startDashboard()
        blankChatTab()
        (cards(home().binding.quickActionsAsk).first().parent.parent as android.view.View).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A card with suggestions first opens a list dialog. The first suggestion is kept so it
        // can be compared with the chat's message.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val question = dialog.listView.adapter.getItem(0) as String
        shadowOf(dialog.listView).performItemClick(0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.navigation_chat, navHost.navController.currentDestination?.id)
        val chat = activity.dashboardViewModel.chat.value!!
        assertEquals("Creation", chat.subCategoryName)
        // The chosen question becomes the chat's only user message.
        assertEquals(listOf(Role.user to question), chat.messages.map { it.role to it.content })
        // and the Home tab goes back Home
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_home
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_home, navHost.navController.currentDestination?.id)
    }

    @Test
    fun aQuickActionWithoutSuggestionsOpensItsChatWithAnIntroduction() {
        startDashboard()
        blankChatTab()
        (cards(home().binding.quickActionsCreate).first().parent.parent as android.view.View).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.navigation_chat, navHost.navController.currentDestination?.id)
        val chat = activity.dashboardViewModel.chat.value!!
        assertEquals("Create" to "Start a new chat", chat.categoryName to chat.subCategoryName)
        // A card without suggestions skips the dialog, and the chat opens with a single assistant
        // message.
        assertEquals(Role.assistant, chat.messages.single().role)
    }

    @Test
    fun theTokenCounterLeadsAFreeUserToThePaywallWhereAPurchaseStaysUnpaid() {
        startDashboard()
        home().binding.chatTokens.performClick()
        // The counter opens the free account dialog, and its button leads to the paywall
        // destination.
        val info = ShadowDialog.getLatestDialog() as FreeAccountInfoDialog
        assertEquals("You get 3 free questions daily.", info.findViewById<TextView>(R.id.text)!!.text.toString())
        info.findViewById<android.view.View>(R.id.actionButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.paywallFragment, navHost.navController.currentDestination?.id)

        // The merged node for the weekly plan holds both its name and its price.
        assertEquals(listOf("Premium weekly", "\$6.99"), paywallNode("Premium weekly").texts())
        paywallNode("\$49.99").click()
        paywallNode("Continue").click()
        // Here billing is unavailable. Choosing $49.99 and tapping Continue only shows this
        // message: the user stays non-premium and the paywall stays open.
        paywallNode("Billing is not available on this device")
        assertFalse(PaywallService.getInstance().isUserPremium)
        assertEquals(R.id.paywallFragment, navHost.navController.currentDestination?.id)

        // Close returns to the Home destination.
        paywallNode("Close").click()
        assertEquals(R.id.navigation_home, navHost.navController.currentDestination?.id)
    }
}
