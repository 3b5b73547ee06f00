/*
 * Gathers the chapters and flow-wide display settings for one onboarding flow; every field has a
 * default, so a configuration built with no arguments is complete.
 */
package com.veldenex.bibleChat.data.model.onboarding

/**
 * The type default is OnboardingType.v8_1.toString(), which yields the string v8.1 rather than the
 * constant name.
 */
data class OnboardingConfiguration(
    val chapters: ArrayList<OnboardingChapter> = ArrayList<OnboardingChapter>(),
    val alignment: OnboardingAlignment = OnboardingAlignment.center,
    val navigation: OnboardingNavigation = OnboardingNavigation.progress,
    val paywallOffering: List<String> = listOf("onboardingV7_1"),
    val showButtonAnimation: Boolean = false,
    val titleFontName: String? = null,
    val titleFontSize: Int? = null,
    val type: String = OnboardingType.v8_1.toString(),
    val allowsInspiration: Boolean = false
)
