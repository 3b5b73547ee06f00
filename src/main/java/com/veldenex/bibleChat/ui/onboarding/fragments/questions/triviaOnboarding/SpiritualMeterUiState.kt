package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding

// State of the "how close do you feel to God" slider: untouched (isDefault) and the chosen step
data class SpiritualMeterUiState(
    val isDefault: Boolean = true,
    val spiritualOption: String = ""
)
