/*
 * Names three text alignments; OnboardingConfiguration falls back to center when none is given.
 */
package com.veldenex.bibleChat.data.model.onboarding

enum class OnboardingAlignment {
    left,
    right,
    center
}
