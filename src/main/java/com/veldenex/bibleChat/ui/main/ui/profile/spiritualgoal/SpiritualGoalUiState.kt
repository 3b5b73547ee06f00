/*
 * Models four fixed screen states as singleton objects, so a when expression over them can be
 * exhaustive.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

sealed interface SpiritualGoalUiState {
    data object Loading : SpiritualGoalUiState
    data object Loaded : SpiritualGoalUiState
    data object Error : SpiritualGoalUiState
    data object Default : SpiritualGoalUiState
}
