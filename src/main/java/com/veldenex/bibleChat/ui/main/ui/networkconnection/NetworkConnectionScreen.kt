/*
 * Shows a full-screen offline dialog that cannot be dismissed, with an error animation, a message
 * and close and retry buttons. The view model's state is observed, and once it equals
 * NetworkConnectionState.Connected the function returned by retryLambda(insets) is invoked
 * automatically. Both buttons invoke a function built the same way when tapped.
 */
package com.veldenex.bibleChat.ui.main.ui.networkconnection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.Button
import com.veldenex.bibleChat.ui.base.compose.buttons.CircleCloseButton
import com.veldenex.bibleChat.ui.base.compose.screenPadding
import com.veldenex.bibleChat.ui.theme.AppTheme

@Composable
fun NetworkConnectionScreen() {
	// Holds the View hosting this composition, which is what retryLambda receives.
	val insets = LocalView.current
	val viewModel = hiltViewModel<NetworkConnectionViewModel>()

	val state by viewModel.stateFlow.collectAsState()
	// Re-runs on every state change, but only the Connected value triggers the retry action.
	LaunchedEffect(state) {
		if (state == NetworkConnectionState.Connected) retryLambda(insets)()
	}

	AppTheme(false) {
		// Back presses and outside taps cannot close it, and onDismissRequest is empty, so the
		// dialog stays while this composable is composed. Turning off usePlatformDefaultWidth lets
		// the content span the full screen width.
		Dialog(
			properties = DialogProperties(
				dismissOnBackPress = false,
				dismissOnClickOutside = false,
				usePlatformDefaultWidth = false
			),
			onDismissRequest = {}) {
			// A fresh lambda is built on each recomposition and passed to both the close and retry
			// buttons.
			OfflineContent(onClose = retryLambda(insets))
		}
	}
}

@Composable
private fun OfflineContent(modifier: Modifier = Modifier, onClose: () -> Unit) {
	val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.network_connection_error))
	val lottieAnimatable = rememberLottieAnimatable()
	// Plays the animation once. Keying on composition restarts playback when the loaded
	// composition replaces the initial null.
	LaunchedEffect(composition) {
		lottieAnimatable.animate(
			composition = composition,
		)
	}

	Column(
		modifier = modifier
			.fillMaxSize()
			.screenPadding()
			.padding(horizontal = dimensionResource(R.dimen.padding2x)),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		CircleCloseButton(
			modifier = Modifier
				.size(32.dp)
				.align(alignment = Alignment.End),
			onClose = onClose
		)

		LottieAnimation(
			composition = composition,
			progress = { lottieAnimatable.progress },
			modifier = Modifier
				.padding(top = dimensionResource(R.dimen.padding8x))
				.fillMaxSize(0.3f),
		)

		Text(
			modifier = Modifier
				.padding(top = dimensionResource(R.dimen.padding6x)),
			text = stringResource(R.string.onboarding_offline),
			fontSize = dimensionResource(R.dimen.text_normal).value.sp,
			color = colorResource(R.color.text1),
			fontWeight = FontWeight.W500,
			textAlign = TextAlign.Center
		)

		// The weighted spacer fills the leftover height, pushing the Retry button to the bottom.
		Spacer(modifier = Modifier.weight(1f))

		Button(
			modifier = Modifier
				.fillMaxWidth(),
			text = stringResource(R.string.retry),
			onClick = onClose,
		)
	}
}
