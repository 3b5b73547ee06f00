/*
 * Theme values and simple composables for the select-prayer screen: one colour, a body text style,
 * a 56dp top bar with trailing actions, an icon button and a send row. None of them hold state.
 * MessageInput's text is owned by whoever passes it in.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.selectprayer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PrayerWallTheme2 {
    /**
     * ARGB literal. Alpha 0xCC is 204 of 255, about 80% opaque.
     */
    val primaryAlpha20 = Color(0xCC1F1F2E)
}

object MaterialTheme2 {
    /**
     * The lower-case nested object lets call sites read MaterialTheme2.typography.body.
     */
    object typography {
        val body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    }
}

@Composable
fun SimpleTopAppBar(title: String?, actions: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null title draws nothing, but the spacer still pushes the actions to the end.
        title?.let { Text(it) }
        Spacer(Modifier.weight(1f))
        actions()
    }
}

@Composable
fun ActionIcon(image: ImageVector, onClick: () -> Unit) {
    IconButton(onClick) { Icon(image, contentDescription = null) }
}

@Composable
fun MessageInput(text: String, onTextChanged: (String) -> Unit, onSend: (String) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextField(text, onTextChanged, Modifier.weight(1f))
        // Sends the current text but does not clear it. Clearing is up to the owner of text,
        // through onTextChanged.
        IconButton({ onSend(text) }) { Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send") }
    }
}
