/*
 * Renders the bottom action button of a two-page pager. Page 0 shows a continue button that
 * scrolls the pager to page 1. Any other page shows an update button that only sets the shared
 * dialog flag, leaving the save to the confirmation step. Because the enable rule reads the shared
 * input state during composition, the button recomposes as the text changes.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.utils.global.GlobalData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JourneyComponentSpiritualGoalBottomSheetUiClosure2x1(
  private val page: Int,
  private val whyUseBibleChatValue: String,
  private val coroutineScope: CoroutineScope,
  private val pagerState: PagerState,
  private val savedInputDelegate: MutableState<String>,
  private val showDialogDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The first page moves on to the input page; the second page asks for confirmation before saving.
    if (page == 0) {
      // Bottom padding equals the navigation bar height in GlobalData, so the button sits above
      // it.
      AppButton(
        modifier = Modifier.padding(bottom = GlobalData.navigationBarHeightDp.dp),
        buttonText = stringResource(R.string.onboarding_continue),
        onButtonClick = {
          coroutineScope.launch {
            // animateScrollToPage suspends, so it runs in the supplied scope rather than directly
            // in the click handler.
            pagerState.animateScrollToPage(1, animationSpec = tween(durationMillis = 400, easing = EaseIn))
          }
        },
      )
    } else {
      // Enabled only for non-empty input that differs from the current value, so the current value
      // "peace" with input "peace" stays disabled. remember keeps one click lambda across
      // recompositions.
      AppButton(
        modifier = Modifier.padding(bottom = GlobalData.navigationBarHeightDp.dp),
        buttonText = "Update",
        enabled = whyUseBibleChatValue != savedInputDelegate.value && savedInputDelegate.value.isNotEmpty(),
        onButtonClick = remember { { showDialogDelegate.value = true } },
      )
    }
  }
}
