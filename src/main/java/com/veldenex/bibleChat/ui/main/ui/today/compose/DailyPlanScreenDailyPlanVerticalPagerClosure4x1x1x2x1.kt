/*
 * Clears the isDefault flag in the shared meter state on the first call; later calls find it false
 * and write nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.SpiritualMeterUiState

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x2x1(
    private val spiritualMeterUiState: MutableState<SpiritualMeterUiState>
) : () -> Unit {
    override fun invoke() {
        if (spiritualMeterUiState.value.isDefault) {
            spiritualMeterUiState.value =
                spiritualMeterUiState.value.copy(isDefault = false)
        }
    }
}
