package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.customizeexperience

import androidx.compose.ui.graphics.Color

/** The colours of the onboarding's Compose scenes. */
object ComposeColors {
    val backgroundColor = Color(0xFFF6F4FB)
    val titleColor = Color(0xFF1E2A5A)
}
