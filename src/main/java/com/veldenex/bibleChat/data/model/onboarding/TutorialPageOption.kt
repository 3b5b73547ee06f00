/*
 * Describes one selectable onboarding option: its display text, optional prompts and label, and a
 * selection flag that can change.
 */
package com.veldenex.bibleChat.data.model.onboarding

import java.io.Serializable

/**
 * isSelected is a constructor var, so toggling it changes equals and hashCode.
 */
data class TutorialPageOption(
    val option: String = "",
    val optionLabel: String? =null,
    val goal: String? = null,
    val question: String? = null,

    val emoji: String = "",
    val label: TutorialPageOptionLabel? = null,
    var isSelected: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val hint: String? = null
): Serializable
