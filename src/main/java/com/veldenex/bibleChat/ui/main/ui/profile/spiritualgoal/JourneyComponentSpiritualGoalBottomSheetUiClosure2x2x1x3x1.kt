/*
 * Writes each new text value into the shared input state that the update button's enable rule
 * reads.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.runtime.MutableState

internal class JourneyComponentSpiritualGoalBottomSheetUiClosure2x2x1x3x1(
  private val savedInputDelegate: MutableState<String>,
) : (String) -> Unit {
  override fun invoke(input: String) {
    savedInputDelegate.value = input
}
}
