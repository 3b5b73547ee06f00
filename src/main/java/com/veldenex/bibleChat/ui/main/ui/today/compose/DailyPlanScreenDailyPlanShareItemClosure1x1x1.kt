/*
 * Captures a composable's drawn content into an Android Picture while still showing it on screen.
 * The draw context's density, layout direction, canvas, size and graphics layer are saved first.
 * They are then pointed at a recording canvas of the given width and height, and restored after
 * the content draws.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import android.graphics.Picture

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas

internal class DailyPlanScreenDailyPlanShareItemClosure1x1x1(
    private val picture: Picture,
    private val width: Int,
    private val height: Int
) : (ContentDrawScope) -> Unit {
    // Records the content into the picture, then draws the picture on the original canvas
    override fun invoke(contentDrawScope: ContentDrawScope) {
        val canvas = picture.beginRecording(width, height)
        // The recording canvas is wrapped as a Compose Canvas so that drawContent can target it.
        val canvas1 = Canvas(canvas)
        val layoutDirection = contentDrawScope.layoutDirection
        val size = contentDrawScope.size
        val density = contentDrawScope.drawContext.density
        val layoutDirection1 = contentDrawScope.drawContext.layoutDirection
        val canvas2 = contentDrawScope.drawContext.canvas
        val size1 = contentDrawScope.drawContext.size
        val graphicsLayer = contentDrawScope.drawContext.graphicsLayer
        val drawContext = contentDrawScope.drawContext
        // The scope itself can serve as the density because a draw scope is also a Density.
        drawContext.density = contentDrawScope
        drawContext.layoutDirection = layoutDirection
        drawContext.canvas = canvas1
        drawContext.size = size
        drawContext.graphicsLayer = null
        canvas1.save()
        try {
            contentDrawScope.drawContent()
        } finally {
            canvas1.restore()
            val drawContext1 = contentDrawScope.drawContext
            drawContext1.density = density
            drawContext1.layoutDirection = layoutDirection1
            drawContext1.canvas = canvas2
            drawContext1.size = size1
            drawContext1.graphicsLayer = graphicsLayer
        }
        picture.endRecording()
        val picture1 = picture;
        // The content went only into the picture, so it must be drawn here on the restored canvas
        // to appear on screen.
        contentDrawScope.drawContext.canvas.nativeCanvas.drawPicture(picture1)
    }
}
