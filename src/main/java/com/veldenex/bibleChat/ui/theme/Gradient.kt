package com.veldenex.bibleChat.ui.theme

import androidx.compose.ui.graphics.Color

// The app's accent gradient (gradient texts)
val appGradient = listOf(Color(0xFF6A5AE0), Color(0xFFB06AB3))
