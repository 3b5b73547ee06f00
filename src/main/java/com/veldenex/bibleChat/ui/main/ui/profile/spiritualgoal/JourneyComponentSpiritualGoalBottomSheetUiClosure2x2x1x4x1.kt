/*
 * Closes the confirmation dialog by clearing the flag that the update button sets.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.runtime.MutableState

internal class JourneyComponentSpiritualGoalBottomSheetUiClosure2x2x1x4x1(
  private val showDialogDelegate: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showDialogDelegate.value = false
  }
}
