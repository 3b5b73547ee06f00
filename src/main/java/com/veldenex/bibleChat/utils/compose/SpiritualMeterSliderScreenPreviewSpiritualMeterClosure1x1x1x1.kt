/*
 * A (String) -> Unit callback that puts the given text into spiritualOption of the shared
 * SpiritualMeterUiState.
 */
package com.veldenex.bibleChat.utils.compose

import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.SpiritualMeterUiState

internal class SpiritualMeterSliderScreenPreviewSpiritualMeterClosure1x1x1x1(
    val uiState: MutableState<SpiritualMeterUiState>
): (String)->Unit {
    override fun invoke(text: String) {
        // Assigning a copied value, rather than changing the old one, makes Compose readers of the
        // state see a new value.
        uiState.value = uiState.value.copy(
            spiritualOption = text
        )
    }
}
