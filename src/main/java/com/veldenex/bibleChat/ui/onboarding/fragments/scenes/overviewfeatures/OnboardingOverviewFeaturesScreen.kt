/*
 * Builds the onboarding screen that previews the app's features: a swipeable pager of three sample
 * panels (journey cards, a mock chat exchange and a sample devotional task) under a title that
 * follows the current page, with a dot indicator below. The outer screen composable adds side
 * padding and a bottom gap around the content composable. The content composable owns one pager
 * state, which the title, the pager and the indicator all read, so a swipe changes the title text
 * and the highlighted dot together. FeatureElement picks each page's panel from its type. Several
 * paddings check for a screen height of 650 dp and shrink on shorter screens.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.overviewfeatures

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.data.model.DailyTaskPreview
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType

@Composable
fun OnboardingOverviewFeaturesScreen() {
    // Only side padding is applied and the background is transparent, so whatever the host draws
    // behind the screen shows through, as the preview function at the end does with an image.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(
                start = dimensionResource(id = R.dimen.padding2x),
                end = dimensionResource(id = R.dimen.padding2x)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OnboardingOverviewFeaturesContent()
        // The padding sits inside the fixed height, so the total space reserved below the content
        // stays at the button minimum height.
        Spacer(
            modifier = Modifier
                .height(ButtonDefaults.MinHeight)
                .padding(top = dimensionResource(id = R.dimen.padding))
        )
    }
}

@Composable
private fun OnboardingOverviewFeaturesContent() {
    // The order of this list sets the page order: page 0 is journey cards, 1 is chat and 2 is
    // task. Each pair holds the type that picks the panel and the title shown above the pager.
    val features = listOf(
        FeatureItemType.JOURNEY_CARDS to stringResource(id = R.string.newOnboarding_overview_features_journey_cards_title),
        FeatureItemType.CHAT to stringResource(id = R.string.newOnboarding_overview_features_chat_title),
        FeatureItemType.TASK to stringResource(id = R.string.newOnboarding_overview_features_task_title),
    )
    val pagerState = rememberPagerState(pageCount = {
        features.size
    })
    // Each fling moves at most one page. A zero positional threshold lets even a short drag settle
    // on the neighbouring page instead of springing back.
    val decay = PagerDefaults.flingBehavior(
        state = pagerState,
        pagerSnapDistance = PagerSnapDistance.atMost(1),
        snapPositionalThreshold = 0f
    )
    // The dimension's numeric value is reused as sp, so a 28 dp resource becomes 28.sp and then
    // follows the user's font scale.
    val newOnboardingTitleFontSize =
        dimensionResource(id = R.dimen.text_newOnboardingTitle).value.sp
    // Reading currentPage here makes the title recompose whenever the pager's current page
    // changes. minLines = 2 keeps the title's height fixed when a title wraps to one line or two,
    // so the line and pager below do not jump between pages.
    CommonText(
        text = features[pagerState.currentPage].second,
        fontSize = newOnboardingTitleFontSize,
        textAlign = TextAlign.Center,
        color = Color.White,
        fontFamily = FontFamily(Font(R.font.gochi_hand)),
        minLines = 2
    )
    // The line is decorative, so it has an empty content description.
    Icon(
        painter = painterResource(id = R.drawable.ic_onboarding_line),
        contentDescription = "",
        modifier = Modifier.padding(
            vertical = if (LocalConfiguration.current.screenHeightDp >= 650) {
                dimensionResource(id = R.dimen.padding2x)
            } else {
                dimensionResource(id = R.dimen.smallPadding)
            }
        ),
        tint = colorResource(id = R.color.new_onboarding_button_color)
    )
    val scrollState = rememberScrollState()
    // Vertical scrolling lets the description, the 300 dp pager and the indicator still be reached
    // on screens too short to show them all at once.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(bottom = dimensionResource(id = R.dimen.padding5x)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The integer is a percentage, so each corner radius is 5% of the surface's smaller side.
        Surface(
            shape = RoundedCornerShape(5),
            color = Color.White.copy(alpha = 0.08f)
        ) {
            Column(
                modifier = Modifier.padding(
                    vertical = dimensionResource(id = R.dimen.padding2x)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CommonText(
                    text = stringResource(id = R.string.newOnboarding_overview_features_description),
                    fontSize = dimensionResource(id = R.dimen.text_normal).value.sp,
                    textAlign = TextAlign.Center,
                    color = Color.White.copy(alpha = 0.9f),
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.padding2x),
                        vertical = if (LocalConfiguration.current.screenHeightDp >= 650) {
                            dimensionResource(id = R.dimen.padding)
                        } else {
                            dimensionResource(id = R.dimen.smallPadding)
                        }
                    )
                )
                // The pager height is fixed at 300 dp, so every panel must fit in it. The task
                // card is given 275 dp for this reason. Each page index is mapped back to its type
                // through the same features list.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .height(300.dp),
                    pageSpacing = dimensionResource(id = R.dimen.padding2x),
                    flingBehavior = decay,
                    pageContent = { page ->
                        val type = features[page].first
                        FeatureElement(type = type)
                    },
                )
                // The dot count comes from every FeatureItemType entry, while the page count comes
                // from the features list. Dots and pages match only while each entry appears in
                // that list exactly once.
                PageIndicator(
                    pageNumber = FeatureItemType.entries.size,
                    currentPage = pagerState.currentPage
                )
            }
        }
    }
}

@Composable
fun FeatureElement(type: FeatureItemType) {
    // Each FeatureItemType has its own branch here, so a new entry needs a matching branch and a
    // matching pair in the features list.
    when (type) {
        FeatureItemType.JOURNEY_CARDS -> {
            JourneyCardsFeature()
        }

        FeatureItemType.TASK -> {
            Box(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.padding2x)),
                contentAlignment = Alignment.TopStart
            ) {
                // The sample task is built in place from fixed values: a 3-minute estimate and
                // position 1 of 1. The task type is passed as its toString() text.
                ExpandableCard(
                    isForOnboarding = true,
                    cardHeight = 275.dp,
                    task = DailyTaskItem(
                        type = DailyTaskType.devotional.toString(),
                        preview = DailyTaskPreview(
                            title = stringResource(id = R.string.personalisedJourney_devotional_description),
                            tags = stringArrayResource(R.array.devotional_onboarding_tags).toList()
                        ),
                        estimatedTime = 3
                    ),
                    index = 1,
                    tasksCount = 1
                )
            }
        }

        FeatureItemType.CHAT -> {
            OnboardingChat()
        }
    }
}

@Composable
private fun JourneyCardsFeature() {
    // These four rows are stacked in one column with no scroll, so four 64 dp rows plus their
    // vertical padding must fit within the pager's 300 dp height.
    val dailyTaskTypes = listOf(
        DailyTaskType.verse,
        DailyTaskType.devotional,
        DailyTaskType.prayer,
        DailyTaskType.howYouFeel
    )
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.padding2x)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        dailyTaskTypes.forEach { type ->
            OnboardingJourneyCard(type = type)
        }
    }
}

@Composable
private fun OnboardingJourneyCard(type: DailyTaskType) {
    // The padding comes before the clip and paint, so the gap between rows stays outside the
    // rounded image. The 24 is a percentage: on a 64 dp row each corner radius is 24% of 64 =
    // 15.36 dp. The background image is cropped to fill the row.
    Row(
        modifier = Modifier
            .padding(vertical = dimensionResource(id = R.dimen.smallPadding))
            .clip(RoundedCornerShape(24))
            .fillMaxWidth()
            .height(64.dp)
            .paint(
                painter = androidx.compose.ui.res.painterResource(id = type.background),
                contentScale = ContentScale.Crop
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This spacer has only start padding, which gives a fixed leading gap of padding2x before
        // the icon.
        Spacer(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding2x)))
        // The task type supplies the icon, the title string resource and the tint.
        DailyPlanIconAndText(
            painterResource = androidx.compose.ui.res.painterResource(id = type.icon),
            text = stringResource(id = type.title),
            backgroundColor = type.tint
        )
    }
}

@Composable
private fun OnboardingChat() {
    Box(
        modifier = Modifier
            .background(Color.Transparent)
            .padding(horizontal = dimensionResource(id = R.dimen.padding2x)),
        contentAlignment = Alignment.TopStart
    ) {
        // A translucent white rounded panel holds a question bubble and a response bubble, one
        // below the other.
        Column(
            modifier = Modifier
                .background(
                    color = Color.White.copy(alpha = 0.2f),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.padding),
                    vertical = dimensionResource(id = R.dimen.padding2x)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ChatMessage(
                text = stringResource(R.string.newOnboarding_chat_question),
                textColor = Color.White,
                backgroundColor = Color.Black.copy(alpha = 0.8f),
                type = ChatMessageType.QUESTION
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding)))
            // The response text is wrapped in literal double quotes. The verse reference is passed
            // separately so it is drawn below the response in the accent colour.
            ChatMessage(
                text = "\"" + stringResource(R.string.newOnboarding_chat_response) + "\"",
                textColor = Color.White,
                backgroundColor = Color.White.copy(alpha = 0.15f),
                type = ChatMessageType.RESPONSE,
                verse = stringResource(id = R.string.newOnboarding_chat_response_verse)
            )
        }
    }
}

@Composable
private fun ChatMessage(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    type: ChatMessageType,
    verse: String? = null
) {
    // The four sizes are topStart, topEnd, bottomEnd and bottomStart. A question has a square
    // top-right corner and a response a square top-left corner, so the bubbles point from opposite
    // sides.
    val shape = when (type) {
        ChatMessageType.QUESTION -> RoundedCornerShape(16.dp, 0.dp, 16.dp, 16.dp)
        ChatMessageType.RESPONSE -> RoundedCornerShape(0.dp, 16.dp, 16.dp, 16.dp)
    }
    Box(
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = shape
            )
            .wrapContentSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.padding),
                vertical = if (type == ChatMessageType.RESPONSE) dimensionResource(id = R.dimen.padding) else dimensionResource(
                    id = R.dimen.padding2x
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.smallPadding)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.padding2x)),
            horizontalAlignment = Alignment.Start
        ) {
            // On screens under 650 dp no bubble gets extra top padding. On taller screens only
            // responses add padding above their text.
            val topPadding = if (LocalConfiguration.current.screenHeightDp < 650) {
                0.dp
            } else {
                if (type == ChatMessageType.RESPONSE) {
                    dimensionResource(id = R.dimen.padding)
                } else {
                    0.dp
                }
            }
            TextH3(
                text = text,
                modifier = Modifier.padding(top = topPadding),
                textAlign = TextAlign.Start,
                color = textColor
            )
            // Only the response bubble is given a verse, so questions show just their text.
            if (verse != null) {
                TextH3(
                    text = verse,
                    textAlign = TextAlign.Start,
                    color = colorResource(id = R.color.interactiveColor),
                    fontWeight = FontWeight.Bold
                )
            }
            // The action row is display-only: none of these buttons takes a click handler.
            if (type == ChatMessageType.RESPONSE) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.smallPadding)),
                    verticalAlignment = Alignment.Top
                ) {
                    // Passing two icons sends this button down the multi-icon branch, which draws
                    // both icons and no label.
                    ChatActionButton(
                        iconsRes = listOf(
                            R.drawable.ic_thumbs_up,
                            R.drawable.ic_dislike
                        )
                    )
                    ChatActionButton(iconsRes = listOf(R.drawable.ic_copy), textRes = R.string.chatActions_copy)
                    ChatActionButton(iconsRes = listOf(R.drawable.ic_share), textRes = R.string.chatActions_share)
                }
            }
        }
    }
}

@Composable
private fun ChatActionButton(
    iconsRes: List<Int>,
    @StringRes textRes: Int? = null,
    tintColor: Color = Color.White
) {
    Box(
        modifier = Modifier
            .background(color = Color.Black.copy(alpha = 0.5f), shape = RoundedCornerShape(60))
            .wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The row is at least 32 dp tall. Its horizontal padding is the sum of the padding and
        // smallPadding dimensions.
        Row(
            modifier = Modifier
                .requiredHeightIn(min = 32.dp)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.padding) + dimensionResource(
                        id = R.dimen.smallPadding
                    )
                ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.smallPadding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With more than one icon, every icon is drawn and textRes is ignored. Otherwise the
            // first icon is drawn at 28 dp with the label after it when textRes is set. An empty
            // list makes first() throw NoSuchElementException, so callers must pass at least one
            // icon.
            if (iconsRes.size > 1) {
                iconsRes.forEach {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.smallPadding)),
                        tint = tintColor
                    )
                }
            } else {
                Icon(
                    painter = painterResource(id = iconsRes.first()),
                    contentDescription = "",
                    modifier = Modifier
                        .size(28.dp)
                        .padding(vertical = dimensionResource(id = R.dimen.smallPadding)),
                    tint = tintColor
                )
                if (textRes != null) {
                    CommonText(
                        text = stringResource(id = textRes),
                        color = Color.White,
                        fontSize = dimensionResource(id = R.dimen.text_small).value.sp
                    )
                }
            }
        }
    }
}

/**
 * Draws one mark per page. For example, pageNumber 3 with currentPage 1 gives a dot, a 20 x 6 dp
 * pill, then a dot. A currentPage outside 0 until pageNumber gives all dots.
 */
@Composable
private fun PageIndicator(
    pageNumber: Int,
    currentPage: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.padding)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pageNumber) {
            // Every mark is preceded by a smallPadding gap, including the first one, so the
            // centred row carries one extra gap on its left.
            Spacer(modifier = Modifier.padding(end = dimensionResource(id = R.dimen.smallPadding)))
            // The current page is drawn as a wide pill, the others as small dots
            if (it == currentPage) {
                Surface(
                    modifier = Modifier.size(width = 20.dp, height = 6.dp),
                    shape = RoundedCornerShape(40),
                    color = colorResource(id = R.color.interactiveColor)
                ) {}
            } else {
                Surface(
                    modifier = Modifier.size(6.dp),
                    shape = CircleShape,
                    color = Color.LightGray
                ) {}
            }
        }
    }
}

/**
 * The screen is placed over a full-size, cropped background image, because the screen itself is
 * transparent and its white text would otherwise have nothing to show against.
 */
@Composable
fun PreviewOnboardingOverviewFeaturesScreen() {
    Column(
        modifier = Modifier
            .paint(
                painter = painterResource(id = R.drawable.img_devotional_background),
                contentScale = ContentScale.Crop
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        OnboardingOverviewFeaturesScreen()
    }
}
