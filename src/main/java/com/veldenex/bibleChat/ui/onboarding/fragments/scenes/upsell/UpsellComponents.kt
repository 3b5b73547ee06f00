/*
 * Holds shared text, icon and state pieces for the upsell scenes. The text helpers take their font
 * size from dimension resources, reusing the dp number as sp. ChartBarState and Point carry chart
 * data, and the caller owns their Animatables. AgeChallengeTags only reads four Animatables, so
 * the tags move only while the caller animates them.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.offset
import com.veldenex.bibleChat.R

/** A bar of the consistency chart: its animated height and the alpha of its icon. */
data class ChartBarState(
    val height: Animatable<Float, AnimationVector1D>,
    val iconAlpha: Animatable<Float, AnimationVector1D>,
    val showIcon: Boolean = false
)

/** A point of the faith chart. */
data class Point(val x: Float, val y: Float)

/**
 * The dimension's numeric value becomes sp, e.g. a 20dp dimen gives 20sp text that also follows
 * the user's font scale.
 */
@Composable
fun OnboardingText(text: String, modifier: Modifier = Modifier, color: Color) =
    Text(text = text, modifier = modifier, color = color, fontSize = dimensionResource(R.dimen.text_large).value.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

@Composable
fun OnboardingLabelText(text: String, modifier: Modifier = Modifier, color: Color) =
    Text(text = text, modifier = modifier, color = color, fontSize = dimensionResource(R.dimen.text_normal).value.sp, textAlign = TextAlign.Center)

/**
 * The title gets vertical padding of padding2x above and below, centred.
 */
@Composable
fun OnboardingColoredTitle(title: String, color: Color) =
    Text(text = title, color = color, fontSize = dimensionResource(R.dimen.text_newOnboardingTitle).value.sp, fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center, modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding2x)))

/**
 * The null contentDescription marks the flame as decorative, so accessibility services skip it.
 */
@Composable
fun ChallengeIcon(modifier: Modifier = Modifier) =
    Icon(painter = painterResource(R.drawable.ic_flame), contentDescription = null, tint = Color.White, modifier = modifier)

/** The four career challenges, sliding in from the sides as they fade in. */
@Composable
fun AgeChallengeTags(
    alpha: Animatable<Float, AnimationVector1D>,
    offset: Animatable<Float, AnimationVector1D>,
    leftOffset: Animatable<Float, AnimationVector1D>,
    rightOffset: Animatable<Float, AnimationVector1D>
) = listOf("Stress", "Purpose", "Balance", "Direction").forEachIndexed { index, tag ->
    val side = if (index % 2 == 0) -leftOffset.value else rightOffset.value
    // Even indexes use the negated leftOffset and odd ones use rightOffset, so Stress and Balance
    // come from the left and Purpose and Direction from the right. The offsets are in dp and are
    // turned into pixels. The first padding leaves a 4dp gap outside the pill,
    // RoundedCornerShape(50) makes the ends fully round, and the second padding sits inside the
    // pill.
    Text(
        text = tag,
        color = Color.White,
        modifier = Modifier
            .offset { IntOffset(side.dp.roundToPx(), offset.value.dp.roundToPx()) }
            .alpha(alpha.value)
            .padding(4.dp)
            .background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}
