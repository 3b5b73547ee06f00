/*
 * Sets the captured share flag to true, suspends for 3000 ms, then clears the flag; the scope
 * argument is unused.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DailyPlanScreenDailyPlanShareItemClosure1x3x1(
    private val shareInProgress: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    // Marks sharing as in progress for three seconds
    override suspend fun invoke(scope: CoroutineScope) {
        shareInProgress.value = true
        delay(3000L)
        // If the coroutine is cancelled during the delay, this line never runs and the flag stays
        // true.
        shareInProgress.value = false
    }
}
