/*
 * Builds the streak challenge screen in Compose. StreakChallengeScreen gets a Hilt view model,
 * collects its state and cross-fades between screenData values, handing days, progress states,
 * completed tasks, Scaffold padding and callbacks to Screen. It hides the navigation bars on entry
 * and shows them again on a model close event, when the screen leaves composition, or after the
 * trailing start action. StreakChallengeContent chooses one of three headers and stacks title,
 * message, progress dots and buttons, scaling in once after first composition. The bobbing
 * question mark animation is shared by two of those headers.
 */
package com.veldenex.bibleChat.ui.main.ui.today.streakchallenge

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.basmo.BibleChat.R
import unnamed.StreakChallengeHeader
import unnamed.StreakChallengeModel

@Composable
fun StreakChallengeScreen() {
    val view = LocalView.current
    // The controller is nullable, and every call on it below uses ?., so without a controller the
    // bars are neither hidden nor shown.
    val insets = ViewCompat.getWindowInsetsController(view)
    val streakChallengeModel: StreakChallengeModel = hiltViewModel()
    val state by streakChallengeModel.state.collectAsState()
    // One lambda restores the navigation bars for all three exit paths: close events, disposal and
    // the primary action passed to Screen.
    val navCallback = { insets?.show(WindowInsetsCompat.Type.navigationBars()) }
    // Keyed on Unit, so it runs once per entry into composition. Hiding comes first because
    // collect suspends for as long as the screen stays composed, and nothing after it would run
    // until the flow completes.
    LaunchedEffect(Unit) {
        insets?.hide(WindowInsetsCompat.Type.navigationBars())
        streakChallengeModel.closeEvents.collect { navCallback() }
    }
    // Restores the bars when the screen leaves composition without a close event being collected
    // first.
    DisposableEffect(Unit) {
        onDispose { navCallback() }
    }
    // Zero contentWindowInsets stops Scaffold from adding system-bar padding, so the padding
    // handed to Screen carries no inset space.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.grayF8)),
        containerColor = colorResource(id = R.color.grayF8),
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { padding ->
        AnimatedContent(
            state.screenData,
            label = "screen_state_changed", transitionSpec = {
                fadeIn(animationSpec = tween(300)).togetherWith(fadeOut(animationSpec = tween(300)))
            }
        ) {
            // `it` is the target screenData, so during the 300 ms overlap the outgoing content
            // keeps drawing its old values while the new one fades in. The trailing lambda starts
            // or retries the mission and then shows the bars, whereas the method reference passed
            // alongside only starts or retries.
            Screen(it.daysInArow, it.progressStates, it.completedTasks, padding, streakChallengeModel::startOrTryMission, navCallback) {
                streakChallengeModel.startOrTryMission()
                navCallback()
            }
        }
    }
}

/**
 * Flame header: a 160 dp tall image filling its box with a number drawn on top.
 */
@Composable
fun StreakFlame(modifier: Modifier = Modifier) {
    Box(modifier = modifier.height(160.dp), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.img_flame_sharp),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // Aligned bottom center and then lifted 28 dp, so the number sits inside the lower part of
        // the flame rather than on its edge.
        Text(
            text = "7",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = (-28).dp),
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun FloatingQuestionMark(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition("floatTransition")
    // Moves from 0 to -15 over 1500 ms and then reverses, so one full rise and fall takes 3000 ms.
    // Negative values move the image up.
    val offsetY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -15f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ), label = "floatAnimation"
    )

    // The offset is applied after size, so the image moves only where it is drawn and the
    // surrounding layout does not shift as it bobs.
    Image(
        modifier = modifier
            .size(60.dp)
            .offset(y = offsetY.dp),
        painter = painterResource(id = R.drawable.img_question_ball),
        contentDescription = "Question Mark"
    )
}

/**
 * Tap hint header: the bobbing question mark stacked above a 120 dp hand image.
 */
@Composable
fun TapHintHand(modifier: Modifier = Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        FloatingQuestionMark()
        Image(
            painter = painterResource(id = R.drawable.img_hand),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
    }
}

/**
 * Progress header: the bobbing question mark, a 116 dp progress image and a bordered label, each
 * separated by the padding dimension.
 */
@Composable
fun StreakProgress(modifier: Modifier = Modifier, daysInArow: Int) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        FloatingQuestionMark()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding)))
        Image(
            modifier = Modifier.size(116.dp),
            painter = painterResource(id = R.drawable.img_progress), contentDescription = null
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding)))
        // The border comes before the padding, so the outline wraps the padded label.
        // RoundedCornerShape(10) takes an Int percent, giving corners rounded by 10% of the size.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .border(
                    width = 2.dp,
                    color = colorResource(id = R.color.interactiveColorV2),
                    shape = RoundedCornerShape(10)
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.padding1_5x),
                    vertical = dimensionResource(R.dimen.padding),
                )
        ) {
            // daysInArow is passed as the format argument of the string resource.
            Text(
                text = stringResource(R.string.streakChallenge_progress_currentStreak_label, daysInArow),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.text1)
            )
        }
    }
}

/**
 * Header, title, message, optional dots and buttons appear in a single centered column. Only the
 * size of progressStates matters: each element adds one identical 8 dp dot, and an empty list
 * leaves an empty row. With compact set, no dots are drawn.
 */
@Composable
fun StreakChallengeContent(
    headerContent: StreakChallengeHeader,
    title: String,
    message: String,
    progressStates: List<Any>,
    daysInArow: Int,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    modifier: Modifier,
    compact: Boolean = false,
    secondaryButtonText: String? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
) {
    val visible = remember { mutableStateOf(false) }
    // Starts hidden so the content scales in once it enters composition.
    LaunchedEffect(Unit) {
        visible.value = true
    }

    // The enter transition grows from 80% scale while fading in. This plays on the false-to-true
    // change made by the effect above.
    AnimatedVisibility(
        visible = visible.value,
        enter = scaleIn(initialScale = 0.8f) + fadeIn(),
        exit = scaleOut(targetScale = 0.8f) + fadeOut()
    ) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            when (headerContent) {
                StreakChallengeHeader.Flame -> StreakFlame()
                StreakChallengeHeader.TapHint -> TapHintHand()
                StreakChallengeHeader.Progress -> StreakProgress(daysInArow = daysInArow)
            }
            Text(text = title, textAlign = TextAlign.Center)
            Text(text = message, textAlign = TextAlign.Center)
            if (!compact) {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    progressStates.forEach { _ ->
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(colorResource(id = R.color.interactiveColorV2), CircleShape)
                        )
                    }
                }
            }
            Button(onClick = onPrimaryButtonClick) {
                Text(text = primaryButtonText)
            }
            // Both the text and the callback must be non-null. If only one is given, no secondary
            // button is shown.
            if (secondaryButtonText != null && onSecondaryButtonClick != null) {
                TextButton(onClick = onSecondaryButtonClick) {
                    Text(text = secondaryButtonText)
                }
            }
        }
    }
}
