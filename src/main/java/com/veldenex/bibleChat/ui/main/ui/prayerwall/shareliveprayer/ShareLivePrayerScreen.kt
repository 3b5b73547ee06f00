/*
 * Renders the screen shown for a live prayer: a darkened background image with a title, a message,
 * a share action and a done button. ShareLivePrayerScreen collects the view model's state and
 * one-off events, handling dismiss and keyboard requests. It passes the state's title, message and
 * image URL to ShareLivePrayerContent. The footer slot between title and message depends on the
 * state's subtype: a sign-in button, a countdown built by CountdownTimer from a number of seconds,
 * or nothing once the prayer has expired. CountdownTimer splits larger counts into minutes and
 * seconds using TimeUnitDisplay, and LiveInMinutesMessage puts a minute count into a localized
 * sentence.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.shareliveprayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.basmo.BibleChat.R
import coil.compose.rememberAsyncImagePainter as rememberUrlPainter
import com.veldenex.bibleChat.ui.base.compose.buttons.Button
import com.veldenex.bibleChat.ui.base.compose.rememberWindowInsetsState
import com.veldenex.bibleChat.ui.base.compose.safeAreaPadding

@Composable
fun ShareLivePrayerScreen() {
    // Scoped by Hilt to the nearest ViewModelStoreOwner, so state survives recomposition.
    val viewModel = hiltViewModel<ShareLivePrayerViewModel>()

    val view = LocalView.current
    val windowInsetsState = view.rememberWindowInsetsState()

    // Captured during composition because LocalContext can only be read inside a composable, while
    // the keyboard calls below run in the effect's coroutine.
    val context = LocalContext.current

    // uiState is one of the ShareLivePrayerState subtypes; title, message and imageUrl are read
    // from it whichever subtype it is.
    val uiState by viewModel.state.collectAsState()

    // Keyed on the flow instance, so the collector starts once, is cancelled when the screen
    // leaves composition, and restarts only for a new flow object. Dismiss runs its onComplete
    // callback directly. HideKeyboard passes its callback along with the insets state to the
    // context helper.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.collect { action ->
            when (action) {

                // Dismiss the view
                is ShareLivePrayerFlow.Dismiss -> action.onComplete()

                // Show the keyboard
                is ShareLivePrayerFlow.ShowKeyboard -> context.showKeyboard(windowInsetsState)

                // Hide the keyboard
                is ShareLivePrayerFlow.HideKeyboard -> context.hideKeyboard(
                    windowInsetsState,
                    action.onComplete
                )
            }
        }
    }

    ScreenSurface(false) {
        // The footer works on a local copy of uiState because a delegated property can't be
        // smart-cast. With the copy, each branch can read its own subtype's fields, such as
        // timerState for the countdown.
        ShareLivePrayerContent(
            title = uiState.title,
            message = uiState.message,
            imageUrl = uiState.imageUrl,
            onAction = viewModel::onAction,
            footer = {
                when (val state = uiState) {
                    is ShareLivePrayerState.SignInToShare -> Button(
                        modifier = Modifier.padding(
                            top = 16.dp,
                            start = 36.dp,
                            end = 36.dp
                        ).fillMaxWidth(),
                        text = "Sign-In"
                    ) {
                        // The sign-in tap goes straight to the view model, the same target as the
                        // onAction passed to the content.
                        viewModel.onAction(ShareLivePrayerAction.SignIn)
                    }

                    is ShareLivePrayerState.ShareLivePrayer -> CountdownTimer(
                        seconds = state.timerState,
                    )
                    is ShareLivePrayerState.ExpiredLivePrayer -> {}
                }
            }
        )
    }
}

/**
 * Every shown value comes from the parameters, and every tap is reported as a
 * ShareLivePrayerAction. footer is optional; when null, the column goes straight from the title to
 * the message.
 */
@Composable
fun ShareLivePrayerContent(
    title: String,
    message: String,
    imageUrl: String,
    onAction: (ShareLivePrayerAction) -> Unit,
    footer: (@Composable () -> Unit)?,
) {
    // The Box stacks the column on top of the image. ContentScale.Crop fills the box without
    // distortion by cropping overflow. The Darken blend with a 60%-opaque black keeps the darker
    // of each pair of pixels, so white text stays readable on bright photos.
    Box {
        // Darkened background image behind the content
        Image(
            painter = rememberUrlPainter(imageUrl),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.6f), BlendMode.Darken)
        )
        // safeAreaPadding is applied only to this column, so the background image is not inset by
        // it. spacedBy(16.dp) adds a gap between every child on top of their own top paddings.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .safeAreaPadding()
                .padding(16.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_prayer_hands),
                contentDescription = "",
                modifier = Modifier.padding(
                    top = 48.dp
                ),
            )
            Text(
                text = title,
                modifier = Modifier.padding(
                    horizontal = 32.dp
                ),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 28.sp,
                    lineHeight = 34.sp
                ),
            )

            footer?.invoke()

            Text(
                text = message,
                modifier = Modifier.padding(
                    top = 48.dp
                ),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            // Tapping only emits Share; any sharing is up to whoever handles the action.
            TextButton(
                icon = ImageVector.vectorResource(id = R.drawable.ic_share),
                text = stringResource(id = R.string.prayerWall_shareTitle),
                onClick = {
                    onAction(ShareLivePrayerAction.Share)
                },
                modifier = Modifier.padding(
                    top = 16.dp
                ),
                contentModifier = Modifier.padding(8.dp),
                textColor = Color.White,
                iconColor = Color.Black,
                backgroundColor = Color.Black
            )

            // Takes whatever height the other children leave, pushing the Done button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // Done only emits an action; this composable never navigates by itself.
            Button(
                text = stringResource(id = R.string.prayerWall_done),
                onClick = {
                    onAction(ShareLivePrayerAction.Done)
                },
            )
        }
    }
}

/**
 * Chooses a layout by size. Under 60 it shows one number with a seconds label; from 60 up it shows
 * minutes and seconds side by side. A negative value takes the first branch and is shown as is.
 */
@Composable
fun CountdownTimer(
    seconds: Int,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(
                top = 16.dp
            )
    ) {
        Text(
            text = stringResource(id = R.string.prayerWall_prayingForTitle),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        if (seconds < 60) {
            Text(
                text = seconds.toString(),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            Text(
                text = stringResource(id = R.string.prayerWall_secondsTitle),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            // Integer division gives whole minutes and the remainder gives seconds. For example,
            // 125 gives 125 / 60 = 2 and 125 % 60 = 5, drawn as 2 : 5 with no zero padding.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                TimeUnitDisplay(
                    value = seconds / 60,
                    unit = stringResource(R.string.prayerWall_minutesTitle)
                )

                Text(
                    text = ":",
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )

                TimeUnitDisplay(
                    value = seconds % 60,
                    unit = stringResource(R.string.prayerWall_secondsTitle)
                )
            }
        }
    }
}

/**
 * Stacks a number over its unit label, centred, as one half of the minutes-and-seconds row.
 */
@Composable
fun TimeUnitDisplay(
    value: Int,
    unit: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value.toString(),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = unit,
            modifier = Modifier.padding(
                top = 4.dp
            ),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Joins the minute count and the localized word for minutes with a space and puts the result into
 * the prayerWall_yourPrayerWillBeLiveIn format string. For minutes = 5 the argument is 5, a space,
 * then that word. The same unit word is used for every count, including 1.
 */
@Composable
fun LiveInMinutesMessage(minutes: Int) {
    Text(
        text = stringResource(
            R.string.prayerWall_yourPrayerWillBeLiveIn,
            "$minutes ${
                stringResource(
                    R.string.minutes
                )
            }"
        ),
        color = Color.White.copy(alpha = 0.80f),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
