/*
 * Draws the Study tab from three ViewModels: the shared StudyViewModel holds the selected tab and
 * the plan to open, while ExploreViewModel and MyPlansViewModel supply the two lists and are
 * loaded once when the screen appears. Tapping a tab label only changes selectedTab, and the
 * LazyColumn recomposes around it. Opening a plan first stores it in StudyViewModel and then
 * navigates to the details screen, which reads it from there; See all navigates with the
 * collection title as an argument.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.SmallText
import com.veldenex.bibleChat.ui.base.compose.text.TextH2
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.newstudy.seeAll.STUDY_COLLECTION
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.ui.main.ui.study.fragments.explore.ExploreUiState
import com.veldenex.bibleChat.ui.main.ui.study.fragments.explore.ExploreViewModel
import com.veldenex.bibleChat.ui.main.ui.study.fragments.myplans.MyPlansUiState
import com.veldenex.bibleChat.ui.main.ui.study.fragments.myplans.MyPlansViewModel

// The Study tab: Explore lists the plan collections (a plan opens its details, "See all" a collection's plans);
// My plans lists the plans in progress.
@Composable
fun NewStudyScreen(viewModel: StudyViewModel, onBack: () -> Unit) {
    // These two come from the nearest ViewModelStoreOwner, while the StudyViewModel passed in is
    // the instance shared with the details screen.
    val explore: ExploreViewModel = viewModel()
    val myPlans: MyPlansViewModel = viewModel()
    // Collecting selectedTab here means a tap that sets its value recomposes the tab row and the
    // list.
    val tab by viewModel.selectedTab.collectAsState()
    val exploreState by explore.uiState.collectAsState()
    val myPlansState by myPlans.uiState.collectAsState()
    // Finds the NavController from the hosting view hierarchy; findNavController throws if the
    // view has no NavController.
    val navController = LocalView.current.findNavController()
    val padding = dimensionResource(R.dimen.padding)
    // Both lists load once each time the screen enters composition; switching tabs does not reload
    // them.
    LaunchedEffect(Unit) {
        explore.loadData()
        myPlans.loadData()
    }
    // Catches system back while the screen is shown and sends it to onBack.
    BackHandler(onBack = onBack)
    // The selection must be stored before navigating, because the details screen reads
    // selectedStudy as soon as it composes.
    val openPlan = { plan: BibleStudy ->
        viewModel.selectStudy(plan)
        navController.navigate(R.id.navigate_to_study_details)
    }

    Column(Modifier.fillMaxSize().background(colorResource(R.color.themeColor)).padding(padding)) {
        Row(horizontalArrangement = Arrangement.spacedBy(padding)) {
            // The selected tab is drawn bold in text1, and the others in the secondary colour at
            // normal weight.
            StudyTab.entries.forEach {
                TextH2(
                    stringResource(it.title), Modifier.clickable { viewModel.selectedTab.value = it },
                    fontWeight = if (it == tab) FontWeight.Bold else null,
                    color = colorResource(if (it == tab) R.color.text1 else R.color.secondaryTextColor)
                )
            }
        }
        LazyColumn {
            when (tab) {
                // Only a Success state lists anything, so loading and error states leave Explore
                // empty; each collection becomes one lazy item holding its header and its
                // horizontal row of plans.
                StudyTab.Explore -> (exploreState as? ExploreUiState.Success)?.bibleStudies.orEmpty().forEach { collection ->
                    item {
                        Row(Modifier.fillMaxWidth().padding(top = padding), horizontalArrangement = Arrangement.SpaceBetween) {
                            TextH2(collection.collectionTitle, fontWeight = FontWeight.Bold)
                            TextH3(stringResource(R.string.study_see_all), Modifier.clickable {
                                // The collection title travels under STUDY_COLLECTION, and
                                // SeeAllViewModel reads it from its SavedStateHandle to pick the
                                // segment to show first.
                                navController.navigate(R.id.seeAllPlansFragment, bundleOf(STUDY_COLLECTION to collection.collectionTitle))
                            })
                        }
                        // The horizontal LazyRow sits inside an item of the vertical LazyColumn,
                        // so each row scrolls on its own.
                        LazyRow { items(collection.bibleStudies) { StudyPlanCard(it) { openPlan(it) } } }
                    }
                }
                // My plans pass each plan's progress, so these cards gain a progress line that
                // Explore cards lack.
                StudyTab.MyPlans -> items((myPlansState as? MyPlansUiState.Success)?.bibleStudies.orEmpty()) {
                    StudyPlanCard(it, it.progress) { openPlan(it) }
                }
            }
        }
    }
}

/**
 * A plan as a rounded, tappable card showing its title and number of days, plus a progress line
 * when progress is not null.
 */
@Composable
fun StudyPlanCard(plan: BibleStudy, progress: Int? = null, onClick: () -> Unit) {
    val padding = dimensionResource(R.dimen.padding)
    // Modifier order matters: the outer padding spaces the cards apart, clip comes before
    // background and clickable so both the fill and the ripple are rounded, and the last padding
    // insets the text inside the tappable area.
    Column(
        Modifier.padding(top = padding, end = padding).clip(RoundedCornerShape(padding))
            .background(colorResource(R.color.background3)).clickable(onClick = onClick).padding(padding)
    ) {
        TextH3(plan.title, textAlign = TextAlign.Start, fontWeight = FontWeight.Bold)
        SmallText(stringResource(R.string.study_days, plan.days), textAlign = TextAlign.Start)
        progress?.let { SmallText(stringResource(R.string.study_progress, it), textAlign = TextAlign.Start) }
    }
}
