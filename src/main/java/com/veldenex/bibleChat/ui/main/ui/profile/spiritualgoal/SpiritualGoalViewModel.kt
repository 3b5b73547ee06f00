/*
 * Drives the spiritual-goal screen. It reads the user's saved onboarding answers for display. On
 * submit, it writes the chosen reason and answer to GlobalData and the local onboarding map,
 * pushes that map to the current user model, and has PersonalizedJourneyService build a plan. The
 * UI watches the Default, Loading and Loaded states and the service's plan flow.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.model.PersonalizedPlan
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import com.veldenex.bibleChat.data.service.PersonalizedJourneyService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.utils.global.GlobalData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SpiritualGoalViewModel : ViewModel() {

    private val _spiritualGoalUiState: MutableStateFlow<SpiritualGoalUiState> = MutableStateFlow(SpiritualGoalUiState.Default)
    val spiritualGoalUiState: StateFlow<SpiritualGoalUiState> = _spiritualGoalUiState.asStateFlow()

    private val personalizedJourneyService = PersonalizedJourneyService.getInstance()
    /**
     * Passed straight through from the service's flow, so this screen sees whatever plan the
     * service emits.
     */
    val personalizedPlan: StateFlow<PersonalizedPlan?> = personalizedJourneyService.personalizedPlanFlow

    private fun setState(state: SpiritualGoalUiState) {
        _spiritualGoalUiState.update { state }
    }

    /**
     * Returns the stored reason and its follow-up answer, using empty strings when there is no
     * user, no entry, or a follow-up that is not a string.
     */
    fun getWhyUseBibleChatKeyAndValue(): Pair<String, String> {
        val onboarding = UserService.getInstance().currentUserModel?.onboarding

        val keyName = onboarding?.get("whyUseBibleChat")?.toString() ?: ""
        // The follow-up field depends on the reason: "study_bible" reads howToStudy, and every
        // other reason, including an empty one, reads lifeChallenge.
        val keyValue = if (keyName == "study_bible")
            onboarding?.get("howToStudy") as? String ?: ""
        else
            onboarding?.get("lifeChallenge") as? String ?: ""

        return Pair(keyName, keyValue)
    }

    fun createPersonalizedJourney(key: String, value: String) {
        setState(SpiritualGoalUiState.Loading)
        GlobalData.whyUseBibleChat = key
        val valueKey = if (key == "study_bible") "howToStudy" else "lifeChallenge"
        // Each answer is stored as a one-element list, so the conversion below flattens it to a
        // plain value, e.g. ["study_bible"] becomes "study_bible".
        LocalOnboardingRepository.userOnboardingData["whyUseBibleChat"] = arrayListOf(TutorialPageOption(key))
        LocalOnboardingRepository.userOnboardingData[valueKey] = arrayListOf(TutorialPageOption(value))

        viewModelScope.launch {
            // Single selections are stored as a plain value, multiple selections as a list
            UserService.getInstance().currentUserModel?.updateOnboardingData(
                LocalOnboardingRepository.userOnboardingData.mapValues { entry ->
                    if (entry.value.size == 1) {
                        entry.value[0].option
                    } else {
                        entry.value.map { option -> option.option }
                    }
                }
            )
        }
        // Runs alongside the onboarding update, and Loaded is set once createFromData returns
        // without waiting for that update.
        viewModelScope.launch {
            personalizedJourneyService.createFromData(true)
            setState(SpiritualGoalUiState.Loaded)
        }
    }

    fun resetSpiritualGoalUiState() = setState(SpiritualGoalUiState.Default)
}
