/*
 * Backs out of the input page by hiding the keyboard and clearing both the typed input and focus.
 * It then animates the pager back to page 0 over 400 ms. Clearing the input disables the update
 * button, whose enable rule requires non-empty input.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JourneyComponentSpiritualGoalBottomSheetUiClosure2x2x1x2x1(
  private val keyboardController: SoftwareKeyboardController?,
  private val focusManager: FocusManager,
  private val coroutineScope: CoroutineScope,
  private val savedInputDelegate: MutableState<String>,
  private val pagerState: PagerState,
) : () -> Unit {
  override fun invoke() {
    keyboardController?.hide()
    savedInputDelegate.value = ""
    focusManager.clearFocus()
    // The scroll suspends, so it is launched in the scope after the synchronous steps finish.
    coroutineScope.launch {
      pagerState.animateScrollToPage(0, animationSpec = tween(durationMillis = 400, easing = EaseOut))
    }
}
}
