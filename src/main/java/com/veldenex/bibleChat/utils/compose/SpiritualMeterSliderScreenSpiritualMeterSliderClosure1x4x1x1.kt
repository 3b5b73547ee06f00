/*
 * A DrawScope callback that paints a gradient rectangle from the left edge to the slider's
 * fractional position. The clip is saved and restored around the drawing, so it stays local to
 * this call.
 */
package com.veldenex.bibleChat.utils.compose

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Fills the track up to the slider position with the gradient, clipped to the canvas bounds.
internal class SpiritualMeterSliderScreenSpiritualMeterSliderClosure1x4x1x1(
    private val sliderPosition: Float,
    private val gradientColors: List<Color>
): (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // sliderPosition scales the width. For example, a width of 300 and a position of 0.4 give
        // a 120 px rectangle. The value is not clamped here.
        val sliderValueXPosition = drawScope.size.width * sliderPosition

        val customGradientColors = gradientColors

        val canvasWidth = drawScope.size.width
        val canvasHeight = drawScope.size.height

        val clipOp = ClipOp.Intersect
        val canvas = drawScope.drawContext
        val canvasSize = canvas.size
        // The save comes before clipRect so that restore in finally removes the clip, even when
        // drawRect throws.
        canvas.canvas.save()
        try {
            canvas.transform.clipRect(0f, 0f, canvasWidth, canvasHeight, clipOp)
            // The gradient spans fixed pixels, from x -50 to 100, whatever the width. Past x = 100
            // the last colour fills the rest under the default clamp tiling.
            drawScope.drawRect(
                brush = Brush.horizontalGradient(
                    colors = customGradientColors,
                    startX = -50f,
                    endX = 100f
                ),
                size = Size(sliderValueXPosition, drawScope.size.height)
            )
        } finally {
            canvas.canvas.restore()
            // This puts back the size recorded before drawing, so later draws see the original
            // size.
            canvas.size = canvasSize
        }
    }
}
