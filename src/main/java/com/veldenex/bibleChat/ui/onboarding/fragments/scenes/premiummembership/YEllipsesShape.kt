/*
 * Holds a spacer height and a Compose shape whose top and bottom edges curve outward.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.premiummembership

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object LayoutSizes {
    val spacerHeight = 80.dp
}

/** A card whose top and bottom edges bulge out as flat ellipse arcs. */
class YEllipsesShape(private val bulge: Float = 0.08f) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // Height 500 with the default bulge 0.08 gives dy 40, so the straight sides run from y 40
        // to y 460.
        val dy = size.height * bulge
        return Outline.Generic(Path().apply {
            moveTo(0f, dy)
            // With the control point at -dy, the curve's midpoint is 0.25·dy + 0.5·(-dy) + 0.25·dy
            // = 0, so the arc just touches the top edge; the bottom arc likewise reaches
            // size.height.
            quadraticTo(size.width / 2, -dy, size.width, dy)
            lineTo(size.width, size.height - dy)
            quadraticTo(size.width / 2, size.height + dy, 0f, size.height - dy)
            close()
        })
    }
}
