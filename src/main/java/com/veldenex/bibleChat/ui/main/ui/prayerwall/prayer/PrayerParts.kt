/*
 * Icons and two buttons used by the prayer screens. The icon values are getters that return a
 * material vector on each read. Both buttons are stateless and take their colours and click
 * handling from the caller.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Getters with no backing field, so each read goes straight to the material icon set.
 */
val seeNextPrayerIcon: ImageVector get() = Icons.AutoMirrored.Filled.ArrowForward
val generateAnotherPrayerIcon: ImageVector get() = Icons.Filled.Refresh

/** Show my name with the prayer. */
val leadingActionIcon: ImageVector get() = Icons.Filled.Person

/** Keep the prayer anonymous. */
val trailingActionIcon: ImageVector get() = Icons.Filled.Lock

@Composable
fun PillButton(text: String, onClick: () -> Unit, backgroundColor: Color, contentColor: Color) {
    // Full width minus 32dp on each side. Only the enabled container and content colours are set,
    // so disabled colours keep the material defaults.
    androidx.compose.material3.Button(
        onClick, Modifier.fillMaxWidth().padding(horizontal = 32.dp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = contentColor)
    ) { Text(text) }
}

@Composable
fun RoundIconButton(icon: ImageVector, backgroundColor: Color, enabled: Boolean, tint: Color, onClick: () -> Unit) {
    // Padding comes before background, so the circle is drawn 16dp inside the button's outer
    // bounds. The icon has no content description.
    IconButton(onClick, Modifier.padding(16.dp).background(backgroundColor, CircleShape), enabled) {
        Icon(icon, contentDescription = null, tint = tint)
    }
}
