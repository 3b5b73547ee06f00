/*
 * Holds the explore screen state in a StateFlow that starts at Loading and becomes Success once
 * loadData reads the collection list from StudyPlanService.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.veldenex.bibleChat.data.service.StudyPlanService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExploreViewModel:ViewModel() {

    private val studyPlanService = StudyPlanService.getInstance()

    private val _uiState = MutableStateFlow<ExploreUiState>(ExploreUiState.Loading)
    val uiState: StateFlow<ExploreUiState> = _uiState.asStateFlow()

    fun loadData() {

        viewModelScope.launch {
            // The service list is read on the IO dispatcher, and MutableStateFlow accepts value
            // writes from any thread, so no switch back to Main is needed.
            withContext(Dispatchers.IO) {
                _uiState.value = ExploreUiState.Success(studyPlanService.bibleStudyCollectionList)
            }
        }

    }


}
