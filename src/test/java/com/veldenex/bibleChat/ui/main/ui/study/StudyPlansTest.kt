/*
 * Opens DashboardActivity's Study tab under Robolectric and drives its Compose screens by their
 * text. Each lookup advances the clock, lays the window out at 1080×1920, and reads merged
 * semantics nodes from every Compose root in the view tree. Lookups poll for up to ten seconds,
 * giving content that loads asynchronously time to appear. The last test binds ProgressAdapter
 * directly, without an activity.
 */
package com.veldenex.bibleChat.ui.main.ui.study

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.createDriverActivitySingletons
import com.veldenex.bibleChat.data.service.StudyPlanService
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy.ProgressAdapter
import com.veldenex.bibleChat.utils.deeplink.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Study tab of DashboardActivity on the study plans seeded in stubs/resources/firestore-seed.json. */
@RunWith(RobolectricTestRunner::class)
class StudyPlansTest {

    private lateinit var activity: DashboardActivity

    private fun openStudyTab() {
        createDriverActivitySingletons()
        activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_study
    }

    // The shown Compose nodes (merged as the user sees them), frames coming as the clock advances
    private fun nodes(): List<SemanticsNode> {
        // Fifty milliseconds of clock let Compose run a frame before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        activity.window.decorView.run {
            // An exact 1080×1920 measure and layout gives the window a size, so the Compose
            // content is laid out within it.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Collects every Compose root, including roots nested inside view groups.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Passing true asks for the merged tree.
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun find(text: String): SemanticsNode {
        // Uses a wall-clock deadline of ten seconds and takes a fresh snapshot each round. On
        // timeout, the error lists every text shown.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            nodes().firstOrNull { text in it.texts() }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not shown: $text; shown: " + nodes().flatMap { it.texts() })
    }

    private fun click(text: String) {
        // Throws if the found node has no click action.
        find(text).config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun exploringAPlanAndStartingItPutsItInMyPlans() {
        openStudyTab()
        // Each section title and each seeded plan must show on the catalog.
        for (text in listOf("Popular plans", "Faith Basics", "Peace in the Psalms", "Short plans", "A Week of Prayer")) find(text)

        click("Faith Basics")
        find("Stand-in study plan: Faith Basics.")
        click("Start plan")

        // Its days and the first day's checklist; another day's content
        find("Day 1")
        find("Stand-in reading for Faith Basics, day 1.")
        // Day numbers switch which day's reading is shown; "1" returns to the first day and its
        // checklist.
        click("2")
        find("Stand-in reading for Faith Basics, day 2.")
        click("1")
        click("Read (Faith Basics, day 1)")
        // Ticking the item adds a check mark to its text.
        find("Read (Faith Basics, day 1) ✓")
        val until = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for the service's in-progress list to hold faith-basics before
        // leaving the screen.
        while (StudyPlanService.getInstance().getStudiesInProgress().orEmpty().none { it.studyId == "faith-basics" }) {
            assertTrue(System.currentTimeMillis() < until)
            Thread.sleep(10)
        }

        activity.onBackPressedDispatcher.onBackPressed()
        click("My plans")
        find("25% done")
        // The merged node that holds the progress also holds the plan title, so both belong to one
        // card.
        assertTrue("Faith Basics" in find("25% done").texts())
    }

    @Test
    fun seeAllListsACategorysPlans() {
        openStudyTab()
        find("Short plans")
        // Clicks the second "See all" node. The list that opens holds A Week of Prayer and not
        // Faith Basics.
        nodes().filter { "See all" in it.texts() }[1].config[SemanticsActions.OnClick].action!!()

        find("A Week of Prayer")
        assertTrue(nodes().none { "Faith Basics" in it.texts() })
        // Popular plans switches the list to that category.
        click("Popular plans")
        click("Peace in the Psalms")
        find("Stand-in study plan: Peace in the Psalms.")
    }

    @Test
    fun aStudyLinkOpensTheStudysDetails() {
        createDriverActivitySingletons()
        // The link is handled before the activity exists, and the dashboard then opens the study
        // it names.
        DeepLinkHandler.handleUrl("https://share.example/studies/prayer-week")
        activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        find("Stand-in study plan: A Week of Prayer.")
    }

    @Test
    fun aDaysChecklistShowsItsItemsAndMarksDoneOnes() {
        val items = listOf(
            StudyDayItem("Read", "Stand-in reading text.", done = true),
            StudyDayItem("Reflect", "Stand-in reflection text.")
        )
        val tapped = ArrayList<Int>()
        // The callback records each tapped position.
        val adapter = ProgressAdapter(items) { _, position -> tapped.add(position) }
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Creates and binds one view holder per item, with a FrameLayout parent and view type 0.
        val holders = items.indices.map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }

        assertEquals(listOf("Read", "Reflect"), holders.map { it.binding.title.text.toString() })
        // Only the item marked done shows its check mark.
        assertEquals(View.VISIBLE, holders[0].binding.checkMark.visibility)
        assertEquals(View.GONE, holders[1].binding.checkMark.visibility)
        holders[1].binding.root.performClick()
        assertEquals(listOf(1), tapped)
    }
}
