/*
 * Draws a full-screen loading view with a fixed heading and a phrase that cycles through three
 * options. Two infinite color animations from one transition fade the phrase's pill background and
 * its text to transparent in step. A LaunchedEffect watching the text color swaps in the next
 * phrase whenever the text reaches full transparency, so each change happens while the phrase is
 * invisible.
 */
package com.veldenex.bibleChat.ui.base.compose

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import androidx.compose.runtime.LaunchedEffect

/**
 * Both animations use these values, so each repeat waits DELAY ms and then fades over
 * ANIMATION_DURATION ms, about one second per phrase.
 */
private const val ANIMATION_DURATION = 700
private const val DELAY = 300

@Composable
fun LoadingScreen() {
    val itemList = listOf("solve life challenges", "draw closer to God", "study the Bible")
    // Kept across recompositions by remember; it must equal an entry of itemList because the next
    // phrase is found by its index.
    var animationText by remember { mutableStateOf(itemList.first()) }
    val infiniteTransition = rememberInfiniteTransition(label = "")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(R.drawable.background_v8),
                contentScale = ContentScale.Crop
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.img_bible_loading),
            contentDescription = "",
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.padding4x))
                .size(64.dp)
                .clip(RoundedCornerShape(20)),
            contentScale = ContentScale.Crop
        )
        // Static heading; only the phrase below it animates.
        CommonText(
            text = "Use BibleChat to",
            modifier = Modifier.padding(top = dimensionResource(R.dimen.padding8x)),
            color = colorResource(R.color.onboardingV8ThemeContrastColor),
            fontSize = dimensionResource(R.dimen.text_veryLarge).value.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // Starts at the theme contrast color at 30% alpha and, with the default restart mode,
        // jumps back to it after each fade.
        val backgroundColor = infiniteTransition.animateColor(
            initialValue = colorResource(R.color.themeContrastColor).copy(alpha = 0.3f),
            targetValue = Color.Transparent,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = ANIMATION_DURATION,
                    delayMillis = DELAY
                )
            ), label = ""
        )
        val textColor = infiniteTransition.animateColor(
            initialValue = colorResource(R.color.onboardingV8ThemeContrastColor),
            targetValue = Color.Transparent,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = ANIMATION_DURATION,
                    delayMillis = DELAY
                )
            ), label = ""
        )
        // Switch to the next phrase each time the text has faded out completely
        LaunchedEffect(textColor.value) {
            // Exact equality works because a tween ends on its target value; the effect restarts
            // on every color change but acts only on that final frame.
            if (textColor.value == Color.Transparent) {
                val index = itemList.indexOf(animationText)
                // Example: at "study the Bible" the index is 2, and (2 + 1) % 3 = 0 wraps back to
                // "solve life challenges".
                animationText = itemList[(index + 1) % itemList.size]
            }
        }
        // Sized to its text with 25% corner rounding, so the fading pill wraps the current phrase.
        Surface(
            shape = RoundedCornerShape(25),
            color = backgroundColor.value
        ) {
            CommonText(
                text = animationText,
                modifier = Modifier.padding(dimensionResource(R.dimen.padding)),
                color = textColor.value,
                fontSize = dimensionResource(R.dimen.text_veryLarge).value.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
