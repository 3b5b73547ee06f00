/*
 * Forwards the captured daily task to TodayFragmentListener.goToDailyPlan when invoked, so the
 * caller passes nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.TodayFragmentListener

internal class TodayScreenTodayScreenContentClosure1x2x2(
    private val todayFragmentListener: TodayFragmentListener,
    private val task: DailyTaskItem
) : () -> Unit {

    override fun invoke() {
        todayFragmentListener.goToDailyPlan(task)
    }
}
