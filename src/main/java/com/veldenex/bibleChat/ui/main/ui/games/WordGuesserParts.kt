/*
 * Small shared pieces for the word-guessing game: a haptic response to a finished game, the
 * on-screen keyboard's visibility as Compose state, a centred loading spinner with a caption, a
 * checkmark that grows in on a win, and the bold, widely spaced text a guess is drawn in. Apart
 * from the win animation's scale, none of the composables keeps state of its own, and the
 * checkmark takes its tint from LocalAppColors.
 */
package com.veldenex.bibleChat.ui.main.ui.games

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.theme.LocalAppColors

/** Haptic answer to a finished game: confirm on a win, reject on a loss. */
class GuessFeedback(private val view: View) {
    /**
     * A null result means there is no outcome yet, so nothing vibrates.
     */
    fun onResult(won: Boolean?, context: Context) {
        when (won) {
            true -> view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            false -> view.performHapticFeedback(HapticFeedbackConstants.REJECT)
            null -> {}
        }
    }
}

/**
 * Each call builds a new GuessFeedback around the given view, and nothing is cached.
 */
fun feedbackFor(view: View) = GuessFeedback(view)

/**
 * isImeVisible is experimental, which is why the opt-in is needed; rememberUpdatedState hands back
 * a State that is refreshed on every recomposition, so readers always see the latest visibility.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun rememberKeyboardVisibility(): State<Boolean> = rememberUpdatedState(WindowInsets.isImeVisible)

@Composable
fun LoadingIndicator(@StringRes textRes: Int) {
    // Takes all the space it is given and centres the spinner and caption both ways; textRes must
    // be a string resource id.
    Column(Modifier.fillMaxSize(), Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator()
        Text(stringResource(textRes))
    }
}

@Composable
fun WinAnimation(modifier: Modifier) {
    // The scale starts at 0, so the icon first draws at zero size; remember keeps the same
    // Animatable across recompositions so the animation is not restarted.
    val scale = remember { Animatable(0f) }
    // The Unit key runs the effect once each time the composable enters composition, growing the
    // icon to full size over 600 ms; leaving and coming back starts again from 0.
    LaunchedEffect(Unit) { scale.animateTo(1f, tween(600)) }
    // Layout always reserves the full 120 dp, because scale only changes drawing, so nearby
    // content does not shift while the icon grows; the caller's modifier is applied before the
    // size.
    Icon(
        painterResource(R.drawable.checkmark_icon), null,
        modifier.size(120.dp).scale(scale.value), tint = LocalAppColors.current.correct
    )
}

@Composable
fun GuessText(text: String, color: Color) {
    // A letterSpacing of 4 sp spreads out the letters of the guess.
    Text(text, color = color, fontSize = 24.sp, fontWeight = FontWeight.Bold, letterSpacing = 4.sp)
}
