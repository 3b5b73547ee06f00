/*
 * Builds a static lesson-complete screen in Compose. A ray image sits behind a centred column
 * holding the headline, a "THE FIRST LIGHT" chip, a box showing the points earned, and a continue
 * button pinned to the bottom. LessonCompleteScreen wraps LessonCompleteContent in BibleChatTheme,
 * and every piece below reads its colours from MaterialTheme, so they must be called inside that
 * theme. Each child composable takes an optional modifier from its parent, which is how the column
 * spaces them apart with top padding.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.bonuspoints.lessoncomplete

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.basmo.BibleChat.R

import com.veldenex.bibleChat.ui.theme.AppFonts
import com.veldenex.bibleChat.ui.theme.BibleChatTheme
import com.veldenex.bibleChat.ui.base.compose.LabelChip
import androidx.compose.material3.MaterialTheme
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.screenPadding as screenInsetsPadding

@Composable
fun LessonCompleteScreen() {
    BibleChatTheme(false) {
        LessonCompleteContent()
    }
}

// ── Title: "THE FIRST LIGHT" pill ─────────────────────────────────────────
@Composable
fun FirstLightTitle(modifier: Modifier = Modifier) {
    // In dark theme this is an opaque near-black; in light theme it is the same colour at 10%
    // alpha. It serves as both the text colour and the border colour.
    val tealBg = if (isSystemInDarkTheme()) Color(0xFF0D0D0D) else Color(0xFF0D0D0D).copy(alpha = 0.10f)
    // The chip's background matches the screen background, so only its border and text stand out.
    // The text is uppercased at runtime, giving "THE FIRST LIGHT".
    LabelChip(
        text = "The First Light".uppercase(),
        backgroundColor = MaterialTheme.colorScheme.background,
        textColor = tealBg,

        modifier = modifier,
        contentModifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        border = BorderStroke(1.dp, tealBg),
        fontWeight = FontWeight.Bold
    )
}

// ── Content: ray background + "Lesson Complete" + points ──────────────────
@Composable
fun LessonCompleteContent(modifier: Modifier = Modifier) {
    // Box draws its children in order, so the image is drawn first and ends up behind the column
    // that follows.
    Box(modifier = modifier) {
        // Background ray image at 60% height, slightly offset up
        Image(
            painter   = painterResource(R.drawable.ic_ellipse_ray),
            contentDescription = "",
            modifier  = Modifier
                .fillMaxHeight(0.6f)
                .fillMaxWidth()
                .offset(y = (-48).dp),
            contentScale = ContentScale.Fit
        )

        // Main layout: title + points, then button at bottom
        Column(
            modifier = Modifier
                .screenInsetsPadding()
                .fillMaxSize()
                .padding(top = 100.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Lesson Complete headline
            LessonCompleteTitle()

            // "THE FIRST LIGHT" pill
            FirstLightTitle(modifier = Modifier.padding(top = 24.dp))

            // LIGHT POINTS EARNED + pill
            LightPointsEarned(modifier = Modifier.padding(top = 48.dp))
            // The weight takes all the leftover height of the fillMaxSize column, which pushes the
            // button to the bottom edge. The column needs its bounded height for this to work.
            Spacer(modifier = Modifier.weight(1f))

            // The label comes from the shared onboarding "continue" string rather than a
            // screen-specific one.
            AppButton(
                buttonText    = stringResource(R.string.onboarding_continue),
                onButtonClick = {  },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            )
        }
    }
}

// ── LIGHT POINTS EARNED label + pill ──────────────────────────────────────
@Composable
fun LightPointsEarned(
    modifier: Modifier = Modifier
) {
    // This is the same theme-dependent colour as the chip's, but here it is used only for the
    // rounded outline.
    val backgroundColor = if (isSystemInDarkTheme()) Color(0xFF0D0D0D) else Color(0xFF0D0D0D).copy(alpha = 0.10f)
    val textColor = MaterialTheme.colorScheme.primary

    Box(
        modifier = modifier.border(1.dp, backgroundColor, RoundedCornerShape(24.dp))
    ) {
        // The two paddings stack, and the second one adds zero, so the net inset is 16dp on every
        // side.
        Column(
            modifier            = Modifier
                .padding(16.dp)
                .padding(horizontal = 0.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text      = "LIGHT POINTS EARNED",
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.LabelFontFamily,
                color = textColor,
                modifier = Modifier.padding(bottom = 8.dp),
                style = AppFonts.typography.body
            )
            // The tile is half the available width and a fixed 100dp high. The integer passed to
            // RoundedCornerShape is a percentage, so the corners are 18% of the shorter side. The
            // fill colour stays the same in both themes.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(100.dp)
                    .background(Color(0xFFF1F8F3), RoundedCornerShape(18)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter =  painterResource(R.drawable.ic_bonus_point),
                    modifier = Modifier
                        .size(32.dp),
                    contentDescription = "")
                // The points figure is the literal 100, converted to text.
                Text(
                    text     = (100).toString(),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

// ── "Lesson Complete" headline ─────────────────────────────────────────────
@Composable
fun LessonCompleteTitle(modifier: Modifier = Modifier) {
    val primaryColor = MaterialTheme.colorScheme.primary

    // The newline splits the text into two lines. A lineHeight of 50sp, smaller than the 54sp
    // font, pulls those lines tighter together. The explicit size, weight and family override the
    // matching values in the body style.
    Text(
        text     = "Lesson\nComplete",
        fontSize = 54.sp,
        lineHeight = 50.sp,
        textAlign = TextAlign.Center,
        color = primaryColor,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.RockwellFontFamily,
        modifier = modifier,

        style = AppFonts.typography.body
    )
}
