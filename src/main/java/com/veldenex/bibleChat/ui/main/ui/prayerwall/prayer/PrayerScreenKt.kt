/*
 * Shows a paged prayer view. PrayerScreen gets a Hilt view model, collects its UI state and hands
 * it to PrayerPager. PrayerPager shows the current page's text and slides horizontally whenever
 * the page index changes. Below the text sit two visibility option buttons and a footer whose
 * prompt, icon and action depend on the page position and the page count. All user input goes back
 * as a PrayerAction through the view model's onAction; locally the screen keeps only the previous
 * page index that sets the slide direction.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.theme.AppTheme

@Composable
fun PrayerScreen() {
    val viewModel = hiltViewModel<PrayerViewModel>()
    // collectAsState recomposes the screen on every new state the view model emits.
    val uiState by viewModel.uiState.collectAsState()
    val view = LocalView.current
    val insets = view.insets
    // The effect reruns, sending the insets captured in this composition, whenever
    // viewModel.prayerState changes to an unequal value.
    LaunchedEffect(viewModel.prayerState) {
        viewModel.updateInsets(insets)
    }
    AppTheme(false) {
        PrayerPager(state = uiState, onAction = viewModel::onAction)
    }
}

@Composable
fun PrayerFooter(
    index: Int,
    count: Int,
    onAction: (PrayerAction) -> Unit,
) {
    // A later page exists only when index is below the last position: index 0 with count 3 gives
    // true, while index 2 with count 3 gives false.
    val next = index < count - 1

    // Offering another prayer is allowed only while fewer than three pages exist, so index 0 with
    // count 1 shows the generate option.
    val generate = count < 3

    // Checks run in order, so a next page wins over generating; with index 2 and count 3 both fail
    // and the select prompt is shown.
    val prompt = when {
        next -> stringResource(id = R.string.prayerWall_seeNextPrayer)
        generate -> stringResource(id = R.string.prayerWall_generateAnotherPrayerTitle)
        else -> stringResource(id = R.string.prayerWall_selectAPrayerTitle)
    }

    // Uses the same branch order as the prompt and the icon, so the text, the action and the icon
    // always match.
    val action = when {
        next -> SeeNextPrayer
        generate -> GenerateAnotherPrayer
        else -> SelectAPrayer
    }

    val icon = when {
        next -> seeNextPrayerIcon
        generate -> generateAnotherPrayerIcon
        else -> ImageVector.vectorResource(id = R.drawable.ic_select_prayer)
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        PillButton(
            text = stringResource(R.string.prayerWall_addToPrayerWall),
            onClick = { onAction(AddToPrayerWall) },
            backgroundColor = colorResource(id = R.color.gray_8d).copy(alpha = 0.8f),
            contentColor = Color.White,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp)
                .clickable { onAction(action) },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = prompt,
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.White, fontSize = 16.sp),
            )
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color.White,
            )
        }
    }
}

@Composable
fun PrayerPager(
    state: PrayerUiState,
    onAction: (PrayerAction) -> Unit,
) {
    // Holds the page index seen by the previous effect run, which is what the slide direction is
    // compared against.
    var previousPage = remember {
        mutableIntStateOf(state.currentPage)
    }

    val currentPage = state.currentPage
    // getOrNull gives null when pages is empty or currentPage is out of range; the text then
    // renders as an empty string.
    val page = state.pages.getOrNull(currentPage)

    // Slide forward when moving to a later page, backward otherwise
    val direction = if (currentPage <= previousPage.intValue) -1 else 1

    // The effect runs after composition, so the direction just computed still compares against the
    // old index. For example, a move from 0 to 1 yields 1, and only afterwards does previousPage
    // become 1.
    LaunchedEffect(currentPage) {
        previousPage.intValue = currentPage
    }

    val inProgress = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // With direction 1, the new page enters from one width to the right and the old one exits to
    // the left; -1 mirrors this. An unchanged index also gives -1.
    AnimatedContent(
        targetState = page,
        transitionSpec = {
            slideInHorizontally { width -> width * direction } togetherWith
                slideOutHorizontally { width -> -width * direction }
        },
    ) { shown ->
        Column(Modifier.fillMaxSize()) {
            // Reads the text from the animated value, so the outgoing copy keeps its own text
            // while it slides away.
            Text(shown?.text.orEmpty(), Modifier.padding(32.dp), Color.White, fontSize = 22.sp)
            PrayerVisibilityOptions(onAction = onAction, modifier = Modifier.weight(1f))
            // The footer reads the live state, not the animated value, so its prompt follows the
            // newest index and count.
            PrayerFooter(index = currentPage, count = state.pages.size, onAction = onAction)
        }
    }
}

@Composable
fun PrayerVisibilityOptions(
    onAction: (PrayerAction) -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        // weight(1f) gives this row the column's spare height above the caption, and SpaceBetween
        // pushes the two buttons to opposite edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            RoundIconButton(
                icon = leadingActionIcon,
                backgroundColor = Color.Black,
                enabled = true,
                tint = Color.White,
                onClick = { onAction(LeadingOptionClicked) },
            )
            RoundIconButton(
                icon = trailingActionIcon,
                backgroundColor = Color.Black,
                enabled = true,
                tint = Color.White,
                onClick = { onAction(TrailingOptionClicked) },
            )
        }
        Text(
            text = stringResource(id = R.string.prayerWall_howChristiansSeeYourPrayer),
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
