/*
 * Provides the app's own colours through LocalAppColors next to a Material 3 colour scheme. Dark
 * mode changes only cardBackground and iconTint of AppColors and switches to the default dark
 * Material scheme. BibleChatTheme simply forwards to AppTheme. StyledText maps its two styles to
 * fixed sizes.
 */
package com.veldenex.bibleChat.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The colours the game and prayer-wall screens read from [LocalAppColors]. */
data class AppColors(
    val primary: Color = Color(0xFF6C5CE7),
    val correct: Color = Color(0xFF4CAF50),
    val misplaced: Color = Color(0xFFFFC107),
    val incorrect: Color = Color(0xFF9E9E9E),
    val neutral: Color = Color(0xFFE0E0E0),
    val cardBackground: Color = Color(0xFFF5F5F5),
    val iconTint: Color = Color(0xFF424242),
)

/**
 * Readers outside any provider get default AppColors(). Because the local is static, a change to
 * the provided value recomposes the whole subtree, not only the readers.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors() }

@Composable
fun AppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // In dark mode every other field keeps its light default.
    val colors = if (darkTheme) AppColors(cardBackground = Color(0xFF2C2C2C), iconTint = Color.White) else AppColors()
    CompositionLocalProvider(LocalAppColors provides colors) {
        // These are the library's default schemes; they are not built from AppColors.
        MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
    }
}

@Composable
fun BibleChatTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) = AppTheme(darkTheme, content)

enum class AppTextStyle { Title, Body }

@Composable
fun StyledText(text: String, style: AppTextStyle, color: Color) {
    when (style) {
        // Title is 22sp bold and Body is 16sp regular; the caller always supplies the colour.
        AppTextStyle.Title -> Text(text, color = color, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        AppTextStyle.Body -> Text(text, color = color, fontSize = 16.sp)
    }
}
