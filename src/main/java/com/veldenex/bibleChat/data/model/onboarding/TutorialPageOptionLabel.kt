/*
 * Pairs an option label's optional text with an optional drawable icon, both defaulting to null.
 */
package com.veldenex.bibleChat.data.model.onboarding

import android.graphics.drawable.Drawable

data class TutorialPageOptionLabel(
    val text: String? = null,
    val icon: Drawable? = null,
)
