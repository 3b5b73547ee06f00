/*
 * Draws a Compose Box with a border painted by a horizontal gradient in a 16.dp rounded-corner
 * shape. Alignment, minimum-constraint propagation and content go straight through to Box, so the
 * only change from a plain Box is the border.
 */
package com.veldenex.bibleChat.utils.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BoxHorizontalGradient(
    gradientColors: List<Color>,
    borderWidth: Dp,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // The border is chained after the caller's modifier, so it follows any padding or size set
    // there. It does not clip the content to the rounded shape.
    Box(
        modifier = modifier.border(
            width = borderWidth,
            brush = Brush.horizontalGradient(
                colors = gradientColors,
                startX = 0f,
            ),
            shape = RoundedCornerShape(16.dp)
        ),
        contentAlignment = contentAlignment,
        propagateMinConstraints = propagateMinConstraints,
        content = content
    )
}
