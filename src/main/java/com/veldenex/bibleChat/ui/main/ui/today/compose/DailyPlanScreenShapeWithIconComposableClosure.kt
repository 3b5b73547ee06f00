/*
 * Click handler that does nothing when invoked and holds no state.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

internal object DailyPlanScreenShapeWithIconComposableClosure : Function0<Unit> {
    override fun invoke() {}
}
