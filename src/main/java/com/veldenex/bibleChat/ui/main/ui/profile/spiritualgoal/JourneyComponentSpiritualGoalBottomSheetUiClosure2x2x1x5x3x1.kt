/*
 * Confirms the save by passing the saved key and input to onSaveClick. Both values are read when
 * invoked, so they reflect the latest edits.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.runtime.MutableState

internal class JourneyComponentSpiritualGoalBottomSheetUiClosure2x2x1x5x3x1(
  private val onSaveClick: (String, String) -> Unit,
  private val savedKeyDelegate: MutableState<String>,
  private val savedInputDelegate: MutableState<String>,
) : () -> Unit {
  override fun invoke() {
    onSaveClick(savedKeyDelegate.value, savedInputDelegate.value)
  }
}
