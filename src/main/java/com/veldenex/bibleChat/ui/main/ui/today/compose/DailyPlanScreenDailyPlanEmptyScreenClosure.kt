/*
 * Supplies one shared no-argument callback whose invocation has no effect.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

internal object DailyPlanScreenDailyPlanEmptyScreenClosure : () -> Unit {
    // No-op callback
    override fun invoke() {}
}
