/*
 * Shows the notifications prompt as a centred white-text column and reports the user's choice
 * through three callbacks; it never asks the system itself. Tapping allow checks the permission at
 * that moment. It either reports it granted or hands the request to the caller through
 * onNotificationPermissionRequested, which must then launch the system prompt and act on its
 * result. The later button reports a denial without checking anything.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH1

/** Asks to turn on notifications: granted already -> granted; else the permission is requested; "not now" -> denied. */
@Composable
fun OnboardingNotificationScreen(
    modifier: Modifier = Modifier,
    onNotificationPermissionRequested: () -> Unit,
    onNotificationPermissionGranted: () -> Unit,
    onNotificationPermissionDenied: () -> Unit,
) {
    // The context is read during composition and captured by the click handler below.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxSize().padding(dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding2x), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextH1(text = stringResource(R.string.onboarding_notifications_title), color = Color.White)
        CommonText(text = stringResource(R.string.onboarding_notifications_description), color = Color.White)
        AppButton(buttonText = stringResource(R.string.onboarding_notifications_allow)) {
            // Below Android 13, posting notifications needs no runtime grant, so older devices
            // count as granted. The check runs on each tap, so a grant made elsewhere is seen.
            val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (granted) onNotificationPermissionGranted() else onNotificationPermissionRequested()
        }
        TextButton(onClick = onNotificationPermissionDenied) { CommonText(text = stringResource(R.string.onboarding_notifications_later), color = Color.White) }
    }
}
