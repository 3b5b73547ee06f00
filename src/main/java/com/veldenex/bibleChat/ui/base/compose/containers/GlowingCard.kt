/*
 * Draws a card whose rounded face is clipped to cornerRadius while a blurred shadow in startColor
 * spreads beyond its bounds. The glow is drawn in drawBehind, which comes before the clip in the
 * modifier chain, so the rounded clip that bounds the background and content does not cut it off.
 */
package com.veldenex.bibleChat.ui.base.compose.containers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A rounded card on [backgroundColor] with a glow of [startColor] around it, [glowElevation] + [blurRadius] wide. */
@Composable
fun GlowingCard(
    startColor: Color,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    cornerRadius: Dp = 0.dp,
    glowElevation: Dp = 0.dp,
    spreadRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    Box(
        modifier
            .drawBehind {
                drawIntoCanvas { canvas ->
                    val paint = Paint().apply {
                        // The shadow layer is set on the platform Paint, which is reached through
                        // asFrameworkPaint.
                        asFrameworkPaint().apply {
                            color = startColor.toArgb()
                            // The blur radius is glowElevation plus blurRadius in pixels with no
                            // offset, so the glow spreads evenly on all sides.
                            setShadowLayer((glowElevation + blurRadius).toPx(), 0f, 0f, startColor.toArgb())
                        }
                    }
                    val spread = spreadRadius.toPx()
                    // The rect grows by spread on every side and is itself filled with startColor,
                    // so a transparent backgroundColor leaves the face showing startColor. For
                    // example, a 4 dp spread on a 100×50 dp card draws 108×58 dp.
                    canvas.drawRoundRect(-spread, -spread, size.width + spread, size.height + spread, cornerRadius.toPx(), cornerRadius.toPx(), paint)
                }
            }
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor),
    ) {
        content()
    }
}
