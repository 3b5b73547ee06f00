/*
 * Keyboard helpers that pass straight through to a WindowInsetsState, a themed full-screen
 * Surface, and a pill-shaped icon-and-label button. hideKeyboard hands onComplete on to the insets
 * state unchanged.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.shareliveprayer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.ui.base.compose.WindowInsetsState
import com.veldenex.bibleChat.ui.theme.AppTheme

fun Context.showKeyboard(state: WindowInsetsState) = state.showKeyboard()

fun Context.hideKeyboard(state: WindowInsetsState, onComplete: () -> Unit) = state.hideKeyboard(onComplete)

@Composable
fun ScreenSurface(darkTheme: Boolean, content: @Composable () -> Unit) {
    // The theme wraps the Surface, so the content reads the light or dark colours chosen by
    // darkTheme.
    AppTheme(darkTheme) { Surface(Modifier.fillMaxSize(), content = content) }
}

/** A pill with a round icon and a label. */
@Composable
fun TextButton(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    textColor: Color,
    iconColor: Color,
    backgroundColor: Color,
) {
    Row(
        modifier.clip(RoundedCornerShape(50)).background(backgroundColor.copy(alpha = 0.4f)).clickable(onClick = onClick)
            .then(contentModifier),
        Arrangement.spacedBy(8.dp), Alignment.CenterVertically
    ) {
        // The icon sits on a white circle, padded 4dp, in iconColor.
        Icon(icon, null, Modifier.background(Color.White, CircleShape).padding(4.dp), tint = iconColor)
        Text(text, color = textColor)
    }
}
