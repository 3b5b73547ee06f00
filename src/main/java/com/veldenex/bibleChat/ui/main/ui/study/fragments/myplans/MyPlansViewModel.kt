/*
 * Holds the my-plans screen state as a flow that starts in Loading and changes only when loadData
 * runs. loadData reads the in-progress studies synchronously from the shared service and publishes
 * them as Success.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.myplans

import androidx.lifecycle.ViewModel
import com.veldenex.bibleChat.data.service.StudyPlanService
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MyPlansViewModel : ViewModel() {

    private val studyPlanService = StudyPlanService.getInstance()

    private val _uiState = MutableStateFlow<MyPlansUiState>(MyPlansUiState.Loading)
    val uiState: StateFlow<MyPlansUiState> = _uiState.asStateFlow()

    fun loadData() {
        AppLogger.logD("TAG", "LOAD DATA")
        // Keeps only plans whose progress is known and below 100, so 40 stays while 100 or null is
        // dropped. A null list from the service becomes an empty Success.
        _uiState.value = MyPlansUiState.Success(
            bibleStudies = studyPlanService.getStudiesInProgress()?.filter { plan ->
                plan.progress != null && plan.progress!! < 100
            } ?: emptyList()
        )

    }
}
