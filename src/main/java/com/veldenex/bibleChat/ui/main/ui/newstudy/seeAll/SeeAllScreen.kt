/*
 * A stateless screen: the segments, the selected segment and the plans all come in as parameters,
 * and every tap goes out through a callback. A horizontally scrolling row of collection names sits
 * above a lazy list of plan cards, and system back is sent to onBackTapped.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy.seeAll

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.TextH2
import com.veldenex.bibleChat.ui.main.ui.newstudy.StudyPlanCard

// All plans of a collection, the collections as segments. This version's plans have one language and no Plus tier:
// onLanguageChange and onPurchasePlusTapped have nothing to offer here.
@Composable
fun SeeAllScreen(
    uiState: SeeAllUiState,
    selectedSegment: String,
    onBackTapped: () -> Unit,
    onSegmentChange: (String) -> Unit,
    onStudyPlanTapped: (String) -> Unit,
    onLanguageChange: (String) -> Unit,
    onPurchasePlusTapped: () -> Unit,
) {
    val padding = dimensionResource(R.dimen.padding)
    BackHandler(onBack = onBackTapped)
    Column(Modifier.fillMaxSize().background(colorResource(R.color.themeColor)).padding(padding)) {
        // A segment is highlighted by string equality with selectedSegment, so two collections
        // with the same title would both show as selected.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(padding)) {
            // Tapping a segment only reports it; the highlight and the plans change once the
            // caller passes in new values.
            uiState.segments.forEach {
                TextH2(
                    it, Modifier.clickable { onSegmentChange(it) },
                    fontWeight = if (it == selectedSegment) FontWeight.Bold else null,
                    color = colorResource(if (it == selectedSegment) R.color.text1 else R.color.secondaryTextColor)
                )
            }
        }
        // A tapped card reports only the plan's title, so the receiver has to find the plan by its
        // title; these cards are given no progress line.
        LazyColumn { items(uiState.plans) { StudyPlanCard(it) { onStudyPlanTapped(it.title) } } }
    }
}
