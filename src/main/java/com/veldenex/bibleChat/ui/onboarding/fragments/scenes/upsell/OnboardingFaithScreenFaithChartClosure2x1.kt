/*
 * Draws an animated chart. A stroked path is clipped to a width that grows with animation
 * progress, a second path is filled with a translucent version of the line color, and circle
 * markers are drawn at the bottom-left and top-right. Progress is read from the Animatable on each
 * draw, so drawing on every frame replays the reveal.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * Implements Function1 so an instance can be passed wherever a DrawScope lambda is expected; it
 * holds the paths and colors and reads progress only when drawing.
 */
internal class OnboardingFaithScreenFaithChartClosure2x1(
    private val animationProgress: Animatable<Float, AnimationVector1D>,
    private val filledPath: Path,
    private val pathColor: Color,
    private val circleColor: Color,
    private val path: Path
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // The stroked line is revealed left to right by clipping it to the animated width
        val drawWidth = drawScope.size.width * animationProgress.value
        val strokePath = this.path
        val strokeColor = this.pathColor
        val drawHeight = drawScope.size.height
        val clipOp = ClipOp.Intersect
        val drawContext = drawScope.drawContext
        val previousSize = drawContext.size
        // The canvas is saved before clipping and restored in finally, so the clip does not reach
        // the fill and circles drawn afterwards, even if drawing throws.
        drawContext.canvas.save()
        try {
            drawContext.transform
                .clipRect(0.0f, 0.0f, drawWidth, drawHeight, clipOp)
            drawScope.drawPath(
                path = strokePath,
                color = strokeColor,
                style = Stroke(
                    width = with(drawScope) { Dp(5.0f).toPx() }
                )
            )
        } finally {
            drawContext.canvas.restore()
            // The size is also put back, so later drawing uses the full canvas size.
            drawContext.size = previousSize
        }
        // The fill is not clipped, so it shows in full from the first frame, in the line color
        // with alpha set to 0.2.
        drawScope.drawPath(
            filledPath,
            color = pathColor.copy(alpha = 0.2f),
            style = Fill
        )
        val circleRadius = with(drawScope) {
            Dp(8.0f).toPx()
        }
        // The start marker is centred 10 px from the left on the bottom edge, so its lower half
        // lies below the canvas.
        drawScope.drawCircle(
            color = circleColor,
            radius = circleRadius,
            center = Offset(
                10.0f,
                drawScope.size.height
            )
        )
        // The end marker is centred on the top-right corner; neither marker depends on progress.
        drawScope.drawCircle(
            color = circleColor,
            radius = circleRadius,
            center = Offset(
                drawScope.size.width,
                0.0f
            )
        )
    }
}
