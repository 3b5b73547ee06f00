/*
 * Returns to the first pager page with a 400 ms EaseOut animation, launched in the given scope so
 * the caller does not wait for it.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ManageReminderScreenManageReminderUiClosure2x1x1x4(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
): () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            pagerState.animateScrollToPage(0, animationSpec = tween(durationMillis = 400, easing = EaseOut))
        }
    }
}
