/*
 * Feeds two colors into a GlowingBackgroundNode for Compose. create builds the node once with a
 * vignette strength of 0.3. update writes new values onto an existing node, but drops its cached
 * shader and matrix and requests a redraw only when a value differs. Equality and the hash depend
 * only on the two colors, so matching elements reuse the node.
 */
package com.veldenex.bibleChat.ui.base.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw

/**
 * Modifier element that creates and updates a [GlowingBackgroundNode] with a fixed vignette strength.
 */
internal class GlowingBackgroundElement(
    val baseColor: Color,
    val glowColor: Color,
) : ModifierNodeElement<GlowingBackgroundNode>() {

    override fun create(): GlowingBackgroundNode = GlowingBackgroundNode().also {
        it.baseColor = baseColor
        it.glowColor = glowColor
        it.vignetteStrength = 0.3f
    }

    override fun update(node: GlowingBackgroundNode) {
        // Compare before overwriting, because afterwards the node's values equal the element's and
        // no change could be seen.
        val baseChanged = node.baseColor != baseColor
        val glowChanged = node.glowColor != glowColor
        val vignetteChanged = node.vignetteStrength != 0.3f

        node.baseColor = baseColor
        node.glowColor = glowColor
        node.vignetteStrength = 0.3f

        // When nothing differs, the node keeps its shader and matrix and no redraw is requested.
        if (baseChanged || glowChanged || vignetteChanged) {
            node.shader = null
            node.shaderMatrix = null
            node.invalidateDraw()
        }
    }

    override fun equals(other: Any?): Boolean =
        other is GlowingBackgroundElement &&
                baseColor == other.baseColor &&
                glowColor == other.glowColor &&
                0.3f == 0.3f

    override fun hashCode(): Int =
        31 * (31 * baseColor.hashCode() + glowColor.hashCode()) + 0.3f.hashCode()

    override fun toString(): String =
        "GlowingBackgroundElement(baseColor=$baseColor, glowColor=$glowColor, vignetteStrength=0.3)"
}
