/*
 * A no-argument callback that sets isDefault to false in the shared SpiritualMeterUiState. It does
 * this by storing a copy, so state readers are notified.
 */
package com.veldenex.bibleChat.utils.compose

import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.SpiritualMeterUiState

internal class SpiritualMeterSliderScreenPreviewSpiritualMeterClosure1x1x2x1(
    val uiState: MutableState<SpiritualMeterUiState>
): ()->Unit {
    override fun invoke() {
        uiState.value = uiState.value.copy(
            isDefault = false
        )
    }
}
