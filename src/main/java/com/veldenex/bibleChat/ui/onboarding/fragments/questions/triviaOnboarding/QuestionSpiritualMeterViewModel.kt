/*
 * Holds the spiritual meter screen state in a StateFlow that observers read through the read-only
 * view. Each method replaces one field with copy inside update, leaving the other fields as they
 * were.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class QuestionSpiritualMeterViewModel: ViewModel(){
    private val _spiritualMeterUiStateFlow = MutableStateFlow(SpiritualMeterUiState())
    val spiritualMeterUiStateFlow: StateFlow<SpiritualMeterUiState> = _spiritualMeterUiStateFlow.asStateFlow()

    /**
     * Only turns isDefault off; nothing here sets it back.
     */
    fun changeIsDefaultState(){
        _spiritualMeterUiStateFlow.update { currentState ->
            currentState.copy(isDefault = false)
        }
    }

    fun selectOption(option: String) {
        _spiritualMeterUiStateFlow.update { currentState ->
            currentState.copy(spiritualOption = option)
        }
    }


}
