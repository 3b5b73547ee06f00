/*
 * Draws the animated age-challenges scene. Near the top, a percentage counter and a "Users aged …"
 * caption sit under a translucent circle with a "confront with:" label. At the bottom, a
 * full-width circle holds an icon, a "Career challenges" heading and tag chips. Nine remembered
 * Animatable values drive the scene, and one LaunchedEffect runs them in a fixed sequence. Short
 * screens get different paddings so both circles still fit.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.basmo.BibleChat.R

import kotlinx.coroutines.launch


@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AgeChallengesContent(ages: String) {

    // A screen height under 650 dp counts as small, so a 640 dp screen is small and an 800 dp
    // screen is not.
    val smallDevice = LocalConfiguration.current.screenHeightDp < 650

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(start = dimensionResource(R.dimen.padding2x), end = dimensionResource(R.dimen.padding2x)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Each Animatable is remembered so its progress survives recomposition. Scale and
            // alpha values start at 0, which means hidden. Offsets start shifted by the given dp
            // amount and slide to 0.
            val confrontScale = remember { Animatable(0f) }
            val confrontTextAlpha = remember { Animatable(0f) }
            val percentage = remember { Animatable(0f) }
            val usersOffset = remember { Animatable(60f) }
            val challengesAlpha = remember { Animatable(0f) }
            val careerAlpha = remember { Animatable(0f) }
            val careerOffset = remember { Animatable(-20f) }
            val leftTagsOffset = remember { Animatable(20f) }
            val rightTagsOffset = remember { Animatable(20f) }

            // Staged entrance animations
            LaunchedEffect(Unit) {
                // Work passed to launch runs alongside the next direct animateTo call, and each
                // direct call suspends until it finishes. So the order is: the counter runs with
                // the caption slide, then the circle scales up, then its label fades in. After
                // that the heading slide runs with the heading fade, and both tag slides run with
                // the chip fade. Keyed on Unit, the sequence runs once each time this enters
                // composition.
                launch { percentage.animateTo(72f) }
                usersOffset.animateTo(0f)
                confrontScale.animateTo(1f)
                confrontTextAlpha.animateTo(1f)
                launch { careerOffset.animateTo(0f) }
                careerAlpha.animateTo(1f)
                launch { leftTagsOffset.animateTo(0f) }
                launch { rightTagsOffset.animateTo(0f) }
                challengesAlpha.animateTo(1f)
            }

            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = 250.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // toInt truncates, so the counter climbs from "0%" to "72%", and a frame value of
                // 71.6 shows as "71%".
                Text(
                    text = "${percentage.value.toInt()}%",
                    color = Color.White,
                    fontSize = dimensionResource(R.dimen.text_veryLarge).value.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center
                )

                OnboardingText(
                    text = "Users aged $ages",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .offset { IntOffset(0, usersOffset.value.dp.roundToPx()) },
                    color = Color.White
                )
            }

            // This box has the same center alignment and 250 dp bottom padding as the counter
            // column, so the two overlap; being declared later, the circle draws on top. The
            // graphicsLayer scale changes only drawing, not the space the box takes in layout.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = 250.dp)
                    .graphicsLayer {
                        scaleX = confrontScale.value
                        scaleY = confrontScale.value
                    }
            ) {
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .background(Color.White.copy(alpha = 0.08f), shape = CircleShape)
                        .fillMaxWidth(0.8f)
                        .aspectRatio(1f)
                ) {
                    OnboardingLabelText(
                        text = "confront with:",
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.padding3x)),
                        color = Color.White.copy(alpha = confrontTextAlpha.value)
                    )
                }
            }

            // On small screens the bottom padding is dropped and the top padding shrinks from 100
            // dp, so the full-width circle has room to fit.
            val bottomPadding = if (smallDevice) 0.dp else dimensionResource(R.dimen.padding8x)
            val topPadding = if (smallDevice) dimensionResource(R.dimen.padding2x) else 100.dp

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = topPadding, bottom = bottomPadding)
                    .background(Color.White.copy(alpha = 0.08f), shape = CircleShape)
                    .fillMaxWidth()
                    .aspectRatio(1f)
            ) {
                ChallengeIcon(modifier = Modifier.padding(top = 32.dp))

                OnboardingText(
                    text = "Career challenges",
                    modifier = Modifier.offset { IntOffset(0, careerOffset.value.dp.roundToPx()) },
                    color = Color.White.copy(alpha = careerAlpha.value)
                )

                // The row wraps its chips into rows of at most two.
                FlowRow(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.padding2x)),
                    horizontalArrangement = Arrangement.Center,
                    maxItemsInEachRow = 2
                ) {
                    // The Animatables themselves are passed in rather than their values, so their
                    // state is read inside AgeChallengeTags. careerOffset is the same instance
                    // used by the heading above.
                    AgeChallengeTags(
                        alpha = challengesAlpha,
                        offset = careerOffset,
                        leftOffset = leftTagsOffset,
                        rightOffset = rightTagsOffset
                    )
                }
            }
        }
    }

}

/**
 * The preview puts the scene on the devotional background image and uses the same "35-44" text
 * that the fragment falls back to.
 */
@Preview
@Composable
fun PreviewOnboardingAgeChallengesScreen() {
    Column(
        modifier = Modifier
            .paint(
                painter = painterResource(id = R.drawable.img_devotional_background),
                contentScale = ContentScale.FillHeight
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center
    ) {
        AgeChallengesContent(ages = "35-44")
    }
}
