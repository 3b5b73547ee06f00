package com.veldenex.bibleChat.ui.base.compose

import android.graphics.Matrix
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

/**
 * Draws [baseColor] with a radial glow of [glowColor] from the centre, stretched to the node's shape, and a dark
 * vignette of [vignetteStrength] at the edges. The glow's shader is cached until the size or the colours change.
 */
internal class GlowingBackgroundNode : Modifier.Node(), DrawModifierNode {
    var baseColor: Color = Color.Unspecified
    var glowColor: Color = Color.Unspecified
    var vignetteStrength: Float = 0f
    var shader: Shader? = null
    var shaderMatrix: Matrix? = null
    private var shaderSize = Size.Unspecified

    override fun ContentDrawScope.draw() {
        val glow = shader?.takeIf { shaderSize == size } ?: RadialGradientShader(center, size.width / 2, listOf(glowColor, baseColor)).also {
            shaderMatrix = Matrix().apply { setScale(1f, size.height / size.width, center.x, center.y) }
            it.setLocalMatrix(shaderMatrix)
            shader = it
            shaderSize = size
        }
        drawRect(ShaderBrush(glow))
        drawRect(Brush.radialGradient(listOf(Color.Transparent, Color.Black.copy(alpha = vignetteStrength)), center, size.maxDimension))
        drawContent()
    }
}
