package com.veldenex.bibleChat.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/** The font families and text styles the lesson-complete screen names. */
object AppFonts {
    val LabelFontFamily: FontFamily = FontFamily.SansSerif
    val RockwellFontFamily: FontFamily = FontFamily.Serif

    object typography {
        val body = TextStyle(fontSize = 16.sp)
    }
}
