package com.veldenex.bibleChat.ui.main.ui.newstudy.seeAll

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.veldenex.bibleChat.data.service.StudyPlanService
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import kotlinx.coroutines.flow.MutableStateFlow

const val STUDY_COLLECTION = "STUDY_COLLECTION"

// The segments are the plan collections (categories); the one opened comes in the STUDY_COLLECTION argument.
data class SeeAllUiState(val segments: List<String>, val plans: List<BibleStudy>)

class SeeAllViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val collections = StudyPlanService.getInstance().bibleStudyCollectionList
    val selectedSegment = MutableStateFlow(savedStateHandle.get<String>(STUDY_COLLECTION) ?: collections.firstOrNull()?.collectionTitle.orEmpty())
    val seeAllState = MutableStateFlow(stateOf(selectedSegment.value))

    private fun stateOf(segment: String) =
        SeeAllUiState(collections.map { it.collectionTitle }, collections.firstOrNull { it.collectionTitle == segment }?.bibleStudies.orEmpty())

    fun onSegmentChange(segment: String) {
        selectedSegment.value = segment
        seeAllState.value = stateOf(segment)
    }

    // This version's plans come in one language
    fun changeLanguage(language: String) {}
}

// Navigates only from the screen that holds the action (a second tap while leaving does nothing)
fun NavController.safeNavigate(actionId: Int, args: Bundle?) {
    if (currentDestination?.getAction(actionId) != null) navigate(actionId, args)
}
