/*
 * Handles a chosen answer string. It stores the answer as the spiritual option in the shared meter
 * state, then reports progress for the selected daily task with its data content replaced by that
 * answer.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.SpiritualMeterUiState

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x1(
    private val selectedDailyPlan: DailyTaskItem,
    private val todayFunctionsInterface: TodayFunctionsInterface,
    private val spiritualMeterUiState: MutableState<SpiritualMeterUiState>
) : (String) -> Unit {
    override fun invoke(content: String) {
        spiritualMeterUiState.value =
            spiritualMeterUiState.value.copy(spiritualOption = content)
        val selectedItem = selectedDailyPlan
        todayFunctionsInterface.updateProgress(
            selectedItem.copy(
                data = selectedItem.data?.copy(content = content)
            )
        )
    }
}
