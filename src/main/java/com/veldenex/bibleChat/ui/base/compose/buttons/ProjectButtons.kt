/*
 * Supplies the app's shared Compose buttons: a two-style button built on OutlinedButton, a filled
 * action button in the interactive colour with a minimum height, and a round close button. Each
 * takes its click handler as a plain callback and holds no state of its own.
 */
package com.veldenex.bibleChat.ui.base.compose.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.basmo.BibleChat.R

enum class AppButtonStyle { Primary, Secondary }

/** A button with an optional leading icon: filled in [color] (Primary) or outlined in it (Secondary). */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    style: AppButtonStyle = AppButtonStyle.Primary,
    color: Color,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // Primary fills the container with color, while Secondary keeps the outlined default container
    // and uses color for the text and icon.
    val colors = if (style == AppButtonStyle.Primary) ButtonDefaults.buttonColors(containerColor = color)
    else ButtonDefaults.outlinedButtonColors(contentColor = color)
    // Both styles are drawn by OutlinedButton with a 1 dp border in color, so a Primary button
    // shows that border around its fill as well.
    OutlinedButton(onClick, modifier, colors = colors, border = BorderStroke(1.dp, color)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 8 dp spacer is added only with an icon, so a text-only button has no leading
            // gap.
            icon?.let { it(); Spacer(Modifier.width(8.dp)) }
            Text(text)
        }
    }
}

/** The app's filled action button. */
@Composable
fun Button(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) {
    // heightIn keeps the button at least 52 dp tall and still lets larger text grow it, and the
    // caller's modifier is applied before it.
    androidx.compose.material3.Button(
        onClick, modifier.heightIn(min = 52.dp), enabled,
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.interactiveColor))
    ) { Text(text) }
}

@Composable
fun CircleCloseButton(modifier: Modifier = Modifier, onClose: () -> Unit) {
    // The 8 % black circle behind the icon gives the button a visible disc on any background.
    IconButton(onClose, modifier.background(Color.Black.copy(alpha = 0.08f), CircleShape)) {
        Icon(Icons.Filled.Close, contentDescription = "Close")
    }
}
