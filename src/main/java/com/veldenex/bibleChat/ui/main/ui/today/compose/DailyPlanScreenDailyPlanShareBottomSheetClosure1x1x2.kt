/*
 * Supplies one shared no-argument function that returns the constant 1 on every call.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

internal object DailyPlanScreenDailyPlanShareBottomSheetClosure1x1x2 : () -> Int {
    override fun invoke(): Int = 1
}
