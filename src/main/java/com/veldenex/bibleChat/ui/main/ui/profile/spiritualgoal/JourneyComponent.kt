/*
 * Builds the Compose UI for choosing a spiritual goal: a clickable journey card, a three-page
 * bottom sheet, and the confirmation content shown before a journey is replaced.
 * SpiritualGoalBottomSheetScreen reads the view model's state flow and its key/value pair, then
 * hands them to the stateless SpiritualGoalBottomSheetUi, wiring the save callback to
 * createPersonalizedJourney. The sheet holds the pager, the coroutine scope and the saved key,
 * input and dialog flags in one place. It passes the same objects to the bottom bar and the page
 * content, so both work on shared state. When the state becomes Loaded, the sheet calls
 * goToJourney.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.TextH3 as TextBody1
import com.veldenex.bibleChat.ui.base.compose.text.TextH1
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.shared.SelectionOption

/**
 * Card that opens the journey. The whole surface is clickable with indication set to null, so a
 * tap runs onClick without a ripple, and the border is the theme contrast color at 30% alpha.
 */
@Composable
fun JourneyComponent(onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
            interactionSource = remember {
                MutableInteractionSource()
            },
            indication = null,
            onClick = onClick
        ),
        shape = RoundedCornerShape(16),
        color = colorResource(R.color.background2),
        border = BorderStroke(1.dp, colorResource(R.color.themeContrastColor).copy(alpha = 0.3f))
    ) {
        // SpaceBetween pushes the title to the start of the row and the star icon to the end.
        Row(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding2x)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween){

                    TextH1(text = stringResource(R.string.BibleChat_journey_credits_subscription_title))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Outlined.Star, "go to journey", tint = colorResource(R.color.themeContrastColor), modifier = Modifier.padding(end = dimensionResource(R.dimen.padding1x)))
                }
                }
    }
}

@Composable
fun SpiritualGoalBottomSheetScreen(
    viewModel: SpiritualGoalViewModel,
    goToJourney: () -> Unit
) {
    // collectAsState recomposes this screen each time the view model's state flow emits, and the
    // latest value is passed down as uiState.
    val spiritualGoalUiState = viewModel.spiritualGoalUiState.collectAsState()

    // Destructures the pair from getWhyUseBibleChatKeyAndValue. The key decides which option
    // starts selected, and the value goes to the pages and the bottom bar.
    val (key, value) = viewModel.getWhyUseBibleChatKeyAndValue()

    // onSaveClick is bound to createPersonalizedJourney, so a save from the page content reaches
    // the view model with its two strings.
    SpiritualGoalBottomSheetUi(
        uiState = spiritualGoalUiState.value,
        whyUseBibleChatKey = key,
        whyUseBibleChatValue = value,
        goToJourney = goToJourney,
        onSaveClick = viewModel::createPersonalizedJourney
    )

}

/**
 * Stateless sheet, so the preview can render it with fixed inputs. Paging happens only in code,
 * because user swiping is turned off.
 */
@Composable
fun SpiritualGoalBottomSheetUi(
    uiState: SpiritualGoalUiState,
    whyUseBibleChatKey: String,
    whyUseBibleChatValue: String,
    goToJourney: () -> Unit,
    onSaveClick: (String, String) -> Unit
) {
    // Three pages. Since userScrollEnabled is false below, the page changes only through
    // pagerState calls launched on coroutineScope by the bottom bar or the page content.
    val pagerState = rememberPagerState {3}

    val coroutineScope = rememberCoroutineScope()

    // Only the keys study_bible and solve_challenges are offered, and the option whose key equals
    // whyUseBibleChatKey starts selected. Any other key leaves both unselected.
    val selectionOptionsList = listOf(
        SelectionOption(
            text = stringResource(R.string.onboardingV7_useBibleChatFor_studyBible_name),
            isSelected = whyUseBibleChatKey == "study_bible",
            key = "study_bible"
        ),
        SelectionOption(
            text = stringResource(R.string.onboardingV7_useBibleChatFor_lifeChallenge_name),
            isSelected = whyUseBibleChatKey == "solve_challenges",
            key = "solve_challenges"
        )
    )

    // remember keeps the list built on first composition. Later recompositions rebuild
    // selectionOptionsList, but this state keeps the first list until a child writes a new one.
    val selectionOptions = remember { mutableStateOf(selectionOptionsList) }

    // Once the personalized journey has been created, move on to it
    LaunchedEffect(uiState) {
        when (uiState) {
            is SpiritualGoalUiState.Loaded -> goToJourney()
            else -> {}
        }
    }

    // Hoisted above the pager so every page and the bottom bar read and write the same saved key,
    // typed input and dialog flag. savedKey and savedInput start empty, and showDialog starts
    // false.
    val savedKey = remember { mutableStateOf("") }
    val showDialog = remember { mutableStateOf(false) }
    val savedInput = remember { mutableStateOf("") }

    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Screens under 650 dp tall get a pager filling all of the available space. Taller ones get
    // 70% of the available width and height, so 800 dp of available height gives a pager 560 dp
    // tall.
    val isSmallScreen = screenHeight < 650
    val backgroundColor =
        if(isSystemInDarkTheme())
            // In dark theme the background is DarkGray blended 40% of the way toward Black. The
            // same color is reused as the Scaffold container, so the pages match the pager.
            lerp(Color.DarkGray, Color.Black, 0.4f)
        else
            colorResource(R.color.background2)
    // Only the top corners are rounded, at 4 percent. clip comes before background, so the color
    // is cut to that shape.
    HorizontalPager(state = pagerState,
        modifier = Modifier
            .fillMaxSize(if (isSmallScreen) 1f else .7f)
            .clip(RoundedCornerShape(topStartPercent = 4, topEndPercent = 4))
            .background(backgroundColor),
        userScrollEnabled = false)
    {page ->

        Scaffold(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.padding3x)),
            bottomBar = {
                SpiritualGoalBottomBar(
                    page = page,
                    whyUseBibleChatValue = whyUseBibleChatValue,
                    coroutineScope = coroutineScope,
                    pagerState = pagerState,
                    savedInput = savedInput,
                    showDialog = showDialog
                )
            },
            containerColor = backgroundColor
        ) {innerPadding ->
            SpiritualGoalPageContent(
                page = page,
                whyUseBibleChatKey = whyUseBibleChatKey,
                whyUseBibleChatValue = whyUseBibleChatValue,
                selectionOptions = selectionOptions,
                savedKey = savedKey,
                coroutineScope = coroutineScope,
                savedInput = savedInput,
                pagerState = pagerState,
                showDialog = showDialog,
                uiState = uiState,
                onSaveClick = onSaveClick,
                innerPadding = innerPadding
            )
        }
    }
}

/**
 * Confirmation body shown before the current journey is replaced. Cancel is an outlined button and
 * Save a filled one, both without a ripple, and each only forwards to its callback, so the caller
 * decides what either does.
 */
@Composable
internal fun SpiritualGoalAlertDialogContent(
    onCancelClick: () -> Unit,
    onSaveClick: () -> Unit
    ) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.background2))
            .padding(dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextH3(text = "Note", fontWeight = FontWeight.Bold)
        TextH3(text = "Are you sure you want to update your goals? This will replace your current Journey",
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding3x)),
            textAlign = TextAlign.Center
            )

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onCancelClick
                    ),
                shape = RoundedCornerShape(20),
                color = Color.Transparent,
                border = BorderStroke(1.dp, colorResource(R.color.themeContrastColor))
            ) {
                // TextBody1 is the import alias for TextH3.
                TextBody1(
                    text = stringResource(R.string.btn_label_cancel),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding2x))
                )
            }

            Surface(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onSaveClick
                    ),
                shape = RoundedCornerShape(20),
                color = colorResource(R.color.themeContrastColor),
                border = BorderStroke(2.dp, colorResource(R.color.themeContrastColor))
            ) {
                // The Save label uses warmShadowColor so it stands out on the filled
                // themeContrastColor button.
                TextBody1(
                    text = stringResource(R.string.btn_label_save),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding2x)),
                    color = colorResource(R.color.warmShadowColor)
                )
            }

        }
    }
}


/**
 * Preview of the journey card inside a padded column, and the click does nothing.
 */
@Preview(showBackground = true)
@Composable
fun PreviewJourneyComponent() {
    Column (verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(dimensionResource(R.dimen.padding2x))){

        JourneyComponent(onClick = { })
    }
}

/**
 * Previews the sheet in the Default state with study_bible selected. The LaunchedEffect therefore
 * never navigates, and both callbacks do nothing.
 */
@Preview(showBackground = true)
@Composable
fun PreviewSpiritualGoalBottomSheetUi() {
    Column (verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(dimensionResource(R.dimen.padding2x))){

        SpiritualGoalBottomSheetUi(
            uiState = SpiritualGoalUiState.Default,
            whyUseBibleChatKey = "study_bible",
            whyUseBibleChatValue = "howToStudy",
            goToJourney = {},
            onSaveClick = {_,_ ->}
        )
    }
}
