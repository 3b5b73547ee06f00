/*
 * Renders a list of review cards that scrolls on its own. ReviewsList first shows up to ten
 * reviews, then switches to the full list once auto-scrolling starts. It keeps restarting the
 * scroll each time scrolling stops, until the list can no longer move forward. Each review is
 * drawn by ReviewCard as a title and text on a white rounded card inside a two-colour gradient.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.utils.compose.BoxHorizontalGradient as GradientBackground
import com.veldenex.bibleChat.data.model.onboarding.Review as OnboardingReview

/**
 * The preview passes an empty list, so only the background is drawn.
 */
@Preview(showBackground = true)
@Composable
fun OnboardingReviewsScreenPreview() {
    Column(
        modifier = Modifier
            .paint(painterResource(R.drawable.background_v8), contentScale = ContentScale.Crop)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ReviewsList(reviews = emptyList())
    }
}

@Composable
fun ReviewsList(reviews: List<OnboardingReview>) {
    val listState = rememberLazyListState()
    // Becomes true on the first auto-scroll and widens visibleReviews to the full list.
    var showAll by remember { mutableStateOf(false) }
    // Cleared once the end of the list is reached, which stops further auto-scroll restarts.
    var autoScroll by remember { mutableStateOf(true) }
    // Only the first reviews are shown until the whole list is needed
    val visibleReviews = remember(showAll) {
        if (showAll) reviews else reviews.take(10)
    }
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // For example, 20 reviews on an 800 dp tall screen gives 16000, which is larger than any list
    // needs, so a scroll runs until the content ends.
    val scrollDistance = reviews.size * screenHeight

    LaunchedEffect(Unit) {
        autoScroll = true
    }
    // The list scrolls on its own until its end is reached
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress && autoScroll) {
            showAll = true
            listState.animateScrollBy(scrollDistance.toFloat())
        }
    }
    // This scrolls only if showAll is still false when the effect runs.
    LaunchedEffect(Unit) {
        if (!showAll) {
            listState.animateScrollBy(scrollDistance.toFloat())
        }
    }
    // Once the list cannot move further forward, autoScroll is cleared so the effect above does
    // not start another scroll.
    LaunchedEffect(listState.canScrollForward) {
        if (!listState.canScrollForward) {
            autoScroll = false
        }
    }

    LazyColumn(
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.padding2x))
            .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin)),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding2x))
    ) {
        items(visibleReviews) { reviewItem ->
            ReviewCard(
                title = reviewItem.title,
                text = reviewItem.review,
                modifier = Modifier
            )
        }
    }
}

@Composable
fun ReviewCard(
    title: String,
    text: String,
    modifier: Modifier
) {
    // These two colours become the gradient passed to GradientBackground.
    val colors = listOf(
        colorResource(id = R.color.onboardingV8Gradient3)
        ,
        colorResource(id = R.color.onboardingV8Gradient4)
    )
    // The card fills the width and has a white background with corners rounded to 10 percent.
    // Content is aligned top-start, with the title stacked above the review text.
    GradientBackground(
        colors,
        1.dp,
        modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(10)),
        Alignment.TopStart
    ) {
        Column {
            Text(text = title)
            Text(text = text)
        }
    }
}
