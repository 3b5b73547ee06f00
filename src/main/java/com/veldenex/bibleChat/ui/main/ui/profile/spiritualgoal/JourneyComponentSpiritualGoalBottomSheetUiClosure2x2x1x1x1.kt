/*
 * Stores a chosen key and its selection options in two shared state holders, so any composable
 * reading them recomposes with the new selection.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.ui.main.ui.shared.SelectionOption

internal class JourneyComponentSpiritualGoalBottomSheetUiClosure2x2x1x1x1(
  private val savedKeyDelegate: MutableState<String>,
  private val selectionOptionsDelegate: MutableState<List<SelectionOption>>,
) : (String, List<SelectionOption>) -> Unit {
  override fun invoke(key: String, options: List<SelectionOption>) {
    savedKeyDelegate.value = key
    selectionOptionsDelegate.value = options
  }
}
