/*
 * Names three navigation styles; OnboardingConfiguration uses progress when none is given.
 */
package com.veldenex.bibleChat.data.model.onboarding

enum class OnboardingNavigation {
    progress,
    step,
    progressV2
}
