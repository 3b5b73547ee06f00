/*
 * Click handler that opens chat with the selected plan's content and verse. It passes an empty
 * string for either one when the data or that field is null.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanFragmentListener

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x7(
    private val dailyPlanFragmentListener: DailyPlanFragmentListener,
    private val selectedDailyPlan: DailyTaskItem
) : Function0<Unit> {
    override fun invoke() {
        dailyPlanFragmentListener.goToChat(
            selectedDailyPlan.data?.content ?: "",
            selectedDailyPlan.data?.verse ?: ""
        )
    }
}
