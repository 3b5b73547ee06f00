/*
 * Describes a glowing background as a node element that builds and refreshes a
 * GlowingBackgroundNode from two Long colors and a fixed vignette strength of 0.3. create seeds a
 * new node. update copies the values onto an existing node, and only when something differs does
 * it clear the node's cached drawing state and request a redraw.
 */
package com.veldenex.bibleChat.main.ui.base.compose

import unnamed.ColorValues
import unnamed.DrawInvalidation
import unnamed.GlowingBackgroundNode
import unnamed.HashCodes
import unnamed.NodeElement

class GlowingBackgroundElement(
    val baseColor: Long,
    val glowColor: Long
) : NodeElement<GlowingBackgroundNode>() {

    override fun create() = GlowingBackgroundNode().apply {
        baseColor = this@GlowingBackgroundElement.baseColor
        glowColor = this@GlowingBackgroundElement.glowColor
        vignetteStrength = 0.3F
    }

    override fun update(node: GlowingBackgroundNode) {
        // Both flags are computed before the writes below, because once those run the node no
        // longer holds its old values to compare against.
        val contentChanged = !ColorValues.isSameColor(node.baseColor, baseColor) || !ColorValues.isSameColor(node.glowColor, glowColor)
        val vignetteChanged = node.vignetteStrength != 0.3F

        node.baseColor = baseColor
        node.glowColor = glowColor
        node.vignetteStrength = 0.3F

        if (contentChanged || vignetteChanged) {
            // Drop cached drawing state so it is rebuilt with the new colors
            node.drawCache = null
            node.vignetteCache = null
            DrawInvalidation.invalidateDraw(node)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlowingBackgroundElement) return false
        // Only the two colors can differ between instances, so they alone decide equality.
        return ColorValues.isSameColor(baseColor, other.baseColor) &&
                ColorValues.isSameColor(glowColor, other.glowColor) &&
                0.3F.compareTo(0.3F) == 0
    }

    override fun hashCode(): Int {
        return 0.3F.hashCode() + HashCodes.mixLong(glowColor, baseColor.hashCode() * 31, 31)
    }

    override fun toString(): String {
        return "GlowingBackgroundElement(baseColor=${ColorValues.describe(baseColor)}, glowColor=${ColorValues.describe(glowColor)}, vignetteStrength=0.3)"
    }
}
