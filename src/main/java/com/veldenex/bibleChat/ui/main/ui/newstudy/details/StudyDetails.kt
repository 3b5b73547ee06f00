/*
 * Shows the plan stored in StudyViewModel.selectedStudy, backed by a BibleStudyViewModel that
 * loads the plan and tracks its days. Before the plan is started, a Start button sets it going in
 * the ViewModel and calls onStartStudy. Afterwards, a horizontal list of day numbers selects a day
 * through onDayClicked, and that day's items are listed below. Tapping an item marks it done and
 * bumps a local counter, so the keyed block is rebuilt and the new done marks appear.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH1
import com.veldenex.bibleChat.ui.base.compose.text.TextH2
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.newstudy.StudyViewModel
import com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy.BibleStudyUiState
import com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy.BibleStudyViewModel

// A plan's details: its description and, once started, its days (a day's checklist; a tapped item is done).
@Composable
fun StudyDetails(viewModel: StudyViewModel, onStartStudy: () -> Unit) {
    // With no selected plan, the composable returns at once and draws nothing.
    val study = viewModel.selectedStudy.collectAsState().value ?: return
    val studyViewModel: BibleStudyViewModel = viewModel()
    val state by studyViewModel.uiState.collectAsState()
    // Recomputed only when the plan changes: the saved progress is checked before isPlanStarted is
    // read, and study.id!! throws if the plan has no id.
    var started by remember(study) {
        studyViewModel.checkIfPlanHasProgress(study.id!!)
        mutableStateOf(studyViewModel.isPlanStarted)
    }
    // This counter exists only as the key below; raising it rebuilds the day list.
    var doneItems by remember { mutableIntStateOf(0) }
    val padding = dimensionResource(R.dimen.padding)
    // Reloads the plan's data whenever a different plan is selected.
    LaunchedEffect(study) { studyViewModel.loadData(study) }

    Column(
        Modifier.fillMaxSize().background(colorResource(R.color.themeColor)).verticalScroll(rememberScrollState())
            .padding(padding), verticalArrangement = Arrangement.spacedBy(padding)
    ) {
        TextH1(study.title, Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold)
        TextH3(stringResource(R.string.study_days, study.days), Modifier.fillMaxWidth())
        CommonText(study.content)
        if (!started) {
            // Order of steps: the ViewModel's flag is set before startChallenge, then the local
            // started switches the screen to the day list, and only after that is onStartStudy
            // called.
            AppButton(buttonText = stringResource(R.string.study_start)) {
                studyViewModel.isPlanStarted = true
                studyViewModel.startChallenge()
                started = true
                onStartStudy()
            }
        } else key(doneItems) {
            // studyDay stays null until the state is StudyLoaded; until then the day numbers show
            // but no checklist appears.
            val studyDay = (state as? BibleStudyUiState.StudyLoaded)?.studyDay
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(padding)) {
                // Labels start at 1, so index 0 shows "1"; a done day adds a check mark, and the
                // selected day is bold only when it is the same object as state's studyDay.
                studyViewModel.studyDays.forEachIndexed { index, day ->
                    TextH2(
                        "${index + 1}" + if (day.isDone) " ✓" else "",
                        Modifier.clickable { studyViewModel.onDayClicked(index) }.padding(padding),
                        fontWeight = if (day === studyDay) FontWeight.Bold else null
                    )
                }
            }
            studyDay?.let { day ->
                TextH2(day.title, fontWeight = FontWeight.Bold)
                // Once an item is done its click is disabled, so it cannot be marked twice or
                // raise the counter again.
                day.items.forEach { item ->
                    Column(Modifier.fillMaxWidth().clickable(enabled = !item.isDone) {
                        // The host marks the item; the view model stores it and the plan's progress
                        item.done = true
                        studyViewModel.onStudyItemClick(item)
                        // Raising the counter is what makes the new check mark and grey text
                        // appear.
                        doneItems++
                    }) {
                        // Done items get a check mark after the title and content in the secondary
                        // colour.
                        TextH3(item.title + if (item.isDone) " ✓" else "", textAlign = TextAlign.Start, fontWeight = FontWeight.Bold)
                        CommonText(item.content, color = colorResource(if (item.isDone) R.color.secondaryTextColor else R.color.text2))
                    }
                }
            }
        }
    }
}
