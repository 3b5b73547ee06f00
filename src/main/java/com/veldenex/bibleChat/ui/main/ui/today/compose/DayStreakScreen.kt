/*
 * Shows a full-screen streak celebration in Compose: a fading-in streak count over a flame-style
 * icon, a title, a week strip of day progress and a continue button. DayStreakUi builds the layout
 * and runs a one-time effect that fades in the count and then logs a remote event. The showGift
 * flag picks between two modes: a close button with a plain description, or GiftView, where the
 * streak fills a five-step progress bar toward a reward. The preview renders gift mode with a
 * sample week.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.progress.StepsProgressBar
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH1
import com.veldenex.bibleChat.ui.base.compose.text.TextH2
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.today.DayState
import com.veldenex.bibleChat.ui.main.ui.today.DayWithProgress
import com.veldenex.bibleChat.utils.logging.AppLogger

import java.util.Date

/**
 * Leaving the screen goes through two callbacks: onContinueClick from the bottom button, and
 * onDismiss from the close button, which exists only when showGift is false.
 */
@Composable
fun DayStreakUi(
    streak: Int,
    daysWithProgress: List<DayWithProgress>,
    selectedDate: Date,
    showGift: Boolean = false,
    onContinueClick: () -> Unit,
    onDismiss: () -> Unit
) {

    // Remembered so the fade keeps its progress across recompositions; the icon and number tints
    // read its value, so they redraw on each animation frame.
    val alphaAnimation = remember { Animatable(0f) }

    // Keyed on Unit, so this runs once per entry into composition and does not restart when streak
    // changes; the logged streak is the value captured on that first run.
    LaunchedEffect(Unit) {
        // animateTo suspends for the two-second fade, so the event below is logged only after the
        // fade ends; if the screen leaves composition first, the coroutine is cancelled and
        // nothing is logged.
        alphaAnimation.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 2000)
        )
        AppLogger.logRemoteEvent("daily_streak", mapOf("streak" to streak))
    }

    Column(
        modifier = Modifier
            .background(color = colorResource(id = R.color.background2))
            .padding(all = dimensionResource(id = R.dimen.padding2x)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // In gift mode there is no close button, so the continue button is the only exit shown.
        if (!showGift) {
            ShapeWithIconComposable(
                icon = ImageVector.vectorResource(id = R.drawable.ic_close),
                text = stringResource(R.string.close),
                iconTint = colorResource(id = R.color.themeContrastColor),
                backgroundTint = colorResource(id = R.color.themeContrastColor).copy(alpha = 0.25f),
                modifier = Modifier.align(Alignment.End),
                onClick = onDismiss
            )
        }

        // This spacer and the one below both take weight 1, so they split the free height equally
        // and keep the middle block centred between the close and continue buttons.
        Spacer(modifier = Modifier.weight(1f))

        // The Box stacks the number on top of the icon; the number's top padding pushes it down
        // into the icon's lower part.
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.padding2x)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_streak_filled),
                contentDescription = "",
                tint = colorResource(id = R.color.interactiveColor).copy(alpha = alphaAnimation.value)
            )
            TextH1(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.padding8x)),
                text = streak.toString(),
                color = colorResource(id = R.color.text1).copy(alpha = alphaAnimation.value),
                fontWeight = FontWeight.Bold
            )
        }
        TextH2(
            modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.padding3x)),
            text = stringResource(R.string.personalisedJourney_dayStreak_title),
            fontWeight = FontWeight.Bold
        )
        // Gift mode replaces the description with GiftView and passes the streak as its current
        // step.
        if (showGift) {
            GiftView(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.padding),
                        end = dimensionResource(id = R.dimen.padding),
                        bottom = dimensionResource(id = R.dimen.padding8x),
                    ),
                streak
            )
        } else {
            CommonText(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.padding),
                    end = dimensionResource(id = R.dimen.padding),
                    bottom = dimensionResource(id = R.dimen.padding4x),
                ),
                text = stringResource(R.string.personalisedJourney_dayStreak_description),
                textAlign = TextAlign.Center,
            )
        }
        Surface(
            shape = RoundedCornerShape(percent = 15),
            color = Color.Transparent,
            border = BorderStroke(1.dp, color = Color.Black.copy(alpha = 0.5f)),
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.padding)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The empty lambda makes tapping a day do nothing here; the strip only shows
                // progress.
                WeeklyDays(
                    daysWithProgress = daysWithProgress,
                    selectedDate = selectedDate,
                    daySelectedLambda = {},
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.padding3x)),
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))

        AppButton(
            text = stringResource(id = R.string.personalisedJourney_dayStreak_continueButton),
            color = colorResource(id = R.color.interactiveColor), onClick = onContinueClick
        )
    }
}

@Composable
fun GiftView(modifier: Modifier, currentStep: Int) {
    // The reward target is five steps.
    val total = 5
    // Example: a streak of 3 gives remaining 2; a streak of 7 gives -2, which falls to the same
    // branch as 0.
    val remaining = total - currentStep

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        StepsProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.padding2x),
                    vertical = dimensionResource(id = R.dimen.padding),
                ),
            maxSteps = total,
            currentStep = currentStep
        )
        // Any remaining count of zero or less counts as reached, so a streak at or above the total
        // shows the awarded message.
        if (remaining > 0) {
            TextH3(text = "Stay faithful on your ${total}-day journey, and a special blessing awaits you: 77 free questions.")
        } else {
            TextH3(text = "Congratulations, 77 free questions were awarded to your account!")
        }
    }
}

/**
 * Shows gift mode with a streak of 1: four default days, one completed day and two future days.
 */
@Preview
@Composable
fun PreviewDayStreakScreen() {
    DayStreakUi(
        streak = 1,
        daysWithProgress = listOf(
            DayWithProgress(dayNumber = 19),
            DayWithProgress(dayNumber = 20),
            DayWithProgress(dayNumber = 21),
            DayWithProgress(dayNumber = 22),
            DayWithProgress(dayNumber = 23, state = DayState.Completed),
            DayWithProgress(dayNumber = 24, state = DayState.Future),
            DayWithProgress(dayNumber = 25, state = DayState.Future),
        ),
        selectedDate = Date(),
        showGift = true,
        onContinueClick = {},
        onDismiss = {}
    )
}
