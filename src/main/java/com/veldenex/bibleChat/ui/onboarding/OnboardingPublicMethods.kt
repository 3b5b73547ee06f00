/*
 * Declares three parameterless callbacks that implementers provide; none returns a value.
 */
package com.veldenex.bibleChat.ui.onboarding

interface OnboardingPublicMethods {
    fun onboardingFinished()
    fun hideButton()
    fun disableBottomGradient()
}
