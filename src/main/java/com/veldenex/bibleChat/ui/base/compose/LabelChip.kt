/*
 * Draws a short text label inside a circle-shaped Material surface, using the colours, border and
 * font weight the caller supplies.
 */
package com.veldenex.bibleChat.ui.base.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** A pill-shaped label: [text] in [textColor] on [backgroundColor], with an optional [border]. */
@Composable
fun LabelChip(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    border: BorderStroke? = null,
    fontWeight: FontWeight? = null,
) {
    // The outer modifier sizes and places the chip, and CircleShape on a surface wider than it is
    // tall gives fully rounded ends.
    Surface(modifier, shape = CircleShape, color = backgroundColor, border = border) {
        // contentModifier goes on the inner Box, so padding set there sits inside the background
        // and border.
        Box(contentModifier) { Text(text, color = textColor, fontWeight = fontWeight) }
    }
}
