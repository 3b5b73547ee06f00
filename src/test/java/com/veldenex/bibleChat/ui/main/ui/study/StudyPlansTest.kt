package com.veldenex.bibleChat.ui.main.ui.study

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.StudyPlanService
import com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy.BibleStudyUiState
import com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy.BibleStudyViewModel
import com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy.ProgressAdapter
import com.veldenex.bibleChat.ui.main.ui.study.fragments.explore.ExploreUiState
import com.veldenex.bibleChat.ui.main.ui.study.fragments.explore.ExploreViewModel
import com.veldenex.bibleChat.ui.main.ui.study.fragments.myplans.MyPlansUiState
import com.veldenex.bibleChat.ui.main.ui.study.fragments.myplans.MyPlansViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The study plans seeded in stubs/resources/firestore-seed.json, through the app's study view models. */
@RunWith(RobolectricTestRunner::class)
class StudyPlansTest {

    @Before
    fun setUp() {
        PrefsManager.createApplicationInstance(ApplicationProvider.getApplicationContext())
    }

    private fun <T> awaitState(read: () -> T, done: (T) -> Boolean): T {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            Thread.sleep(10)
        }
        throw AssertionError("state not reached: ${read()}")
    }

    @Test
    fun exploringListsTheSeededPlansByCategory() {
        val viewModel = ExploreViewModel()
        viewModel.loadData()
        val state = awaitState({ viewModel.uiState.value }) { it is ExploreUiState.Success } as ExploreUiState.Success

        assertEquals(listOf("Popular plans", "Short plans"), state.bibleStudies.map { it.collectionTitle })
        assertEquals(listOf("Faith Basics", "Peace in the Psalms"), state.bibleStudies[0].bibleStudies.map { it.title })
        assertEquals(listOf("faith-basics", "psalms-peace"), state.bibleStudies[0].bibleStudies.map { it.id })
        assertEquals(listOf("A Week of Prayer"), state.bibleStudies[1].bibleStudies.map { it.title })
    }

    @Test
    fun doingADaysItemShowsThePlanInMyPlansWithItsProgress() {
        val plan = StudyPlanService.getInstance().bibleStudyList.first { it.studyId == "faith-basics" }

        val study = BibleStudyViewModel()
        study.loadData(plan)
        val loaded = awaitState({ study.uiState.value }) {
            it is BibleStudyUiState.StudyLoaded && it.studyDay != null
        } as BibleStudyUiState.StudyLoaded

        // Its days and the first day's content
        assertEquals(listOf("Day 1", "Day 2"), study.studyDays.map { it.title })
        assertEquals("Day 1", loaded.studyDay!!.title)
        val item = loaded.studyDay!!.items.first()
        assertEquals("Stand-in reading for Faith Basics, day 1.", item.content)

        // The host marks the tapped item and hands it to the view model
        item.done = true
        study.onStudyItemClick(item)
        val myPlans = MyPlansViewModel()
        val mine = awaitState({ myPlans.loadData(); myPlans.uiState.value }) {
            it is MyPlansUiState.Success && it.bibleStudies.any { plan -> plan.studyId == "faith-basics" }
        } as MyPlansUiState.Success
        assertEquals(25, mine.bibleStudies.first { it.studyId == "faith-basics" }.progress)

        study.checkIfPlanHasProgress("faith-basics")
        assertTrue(study.isPlanStarted)

        // Another day's content
        study.onDayClicked(1)
        val day2 = study.uiState.value as BibleStudyUiState.StudyLoaded
        assertEquals("Day 2", day2.studyDay!!.title)
    }

    @Test
    fun aDaysChecklistShowsItsItemsAndMarksDoneOnes() {
        val items = listOf(
            StudyDayItem("Read", "Stand-in reading text.", done = true),
            StudyDayItem("Reflect", "Stand-in reflection text.")
        )
        val tapped = ArrayList<Int>()
        val adapter = ProgressAdapter(items) { _, position -> tapped.add(position) }
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holders = items.indices.map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }

        assertEquals(listOf("Read", "Reflect"), holders.map { it.binding.title.text.toString() })
        assertEquals(View.VISIBLE, holders[0].binding.checkMark.visibility)
        assertEquals(View.GONE, holders[1].binding.checkMark.visibility)
        holders[1].binding.root.performClick()
        assertEquals(listOf(1), tapped)
    }
}
