/*
 * Click callback that shows a Material 3 tooltip. Because TooltipState.show() suspends, it is
 * launched as a coroutine in the given scope, so invoke returns at once.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("FunctionName") @OptIn(ExperimentalMaterial3Api::class)
internal class TodayScreenTodayScreenTopBarClosure1x2x1(
    private val scope: CoroutineScope,
    private val toolTipState: TooltipState
): Function0<Unit> {

    override operator fun invoke() {
        scope.launch { toolTipState.show() }
    }
}
