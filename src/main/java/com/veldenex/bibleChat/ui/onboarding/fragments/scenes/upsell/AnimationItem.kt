/*
 * Groups the animated offset, height and alpha values for one item with its offset-reset and icon
 * flags; alpha defaults to a new Animatable starting at 0.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

data class AnimationItem(
    val offsetAnimation: Animatable<Float, AnimationVector1D>,
    val heightAnimation: Animatable<Float, AnimationVector1D>,
    val isOffsetReset: Boolean,
    val showIcon: Boolean = false,
    val alphaAnimation: Animatable<Float, AnimationVector1D> = Animatable(0f)
)
