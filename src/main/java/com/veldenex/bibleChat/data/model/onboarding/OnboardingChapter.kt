/*
 * Holds one onboarding chapter's ordered pages and display options; with all defaults it has no
 * pages, no icon, no progress display and no skipping.
 */
package com.veldenex.bibleChat.data.model.onboarding

data class OnboardingChapter(
    val title: String? = null,
    val systemIcon: SystemIcons = SystemIcons.none,
    val label: String? = null,
    val pages: List<TutorialPage> = emptyList(),
    val showProgress: Boolean = false,
    val allowsSkipping: Boolean = false,
    val animation: String? = null
)
