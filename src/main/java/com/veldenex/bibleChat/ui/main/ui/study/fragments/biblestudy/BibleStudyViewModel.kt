/*
 * Holds the state of one Bible study screen. It fetches the study's day calendar from
 * StudyPlanService off the main thread, picks the first unfinished day, and publishes the result
 * through uiState as Loading, StudyLoaded or Error. The stored day index is shared by day
 * selection and item completion, so loadData should run before onDayClicked or onStudyItemClick.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.data.service.StudyPlanService
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.ui.main.ui.study.StudyDay
import com.veldenex.bibleChat.ui.main.ui.study.StudyDayItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BibleStudyViewModel : ViewModel() {

    private val studyPlanService = StudyPlanService.getInstance()
    private val _uiState = MutableStateFlow<BibleStudyUiState>(BibleStudyUiState.Loading)
    val uiState: StateFlow<BibleStudyUiState> = _uiState.asStateFlow()
    /**
     * Set before the fetch starts so that repeated loadData calls reuse studyContent. It is
     * cleared when the fetch returns no days, so a later call retries.
     */
    private var dataLocallyCached: Boolean = false
    private var dayIndex: Int = 0
    private var studyContent: List<StudyDay> = emptyList()
    var isPlanStarted: Boolean = false
    val studyDays: List<StudyDay> get() = studyContent
    val day: Int get() = dayIndex

    fun checkIfPlanHasProgress(bibleStudyId: String) {
        if (!isPlanStarted) {
            // Once true it stays true. The plan counts as started when its entry in the
            // in-progress list has progress above zero, and a missing entry counts as zero.
            isPlanStarted = (studyPlanService.getStudiesInProgress()
                ?.firstOrNull { it.id == bibleStudyId }?.progress ?: 0) > 0
        }
    }

    fun loadData(bibleStudy: BibleStudy) {
        if (dataLocallyCached && studyContent.size > dayIndex) {
            _uiState.value =
                BibleStudyUiState.StudyLoaded(bibleStudy, studyContent[dayIndex], false)
            return
        }
        dataLocallyCached = true

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Publishes the study with no day first, so the screen can show the study while
                // the calendar loads.
                _uiState.value = BibleStudyUiState.StudyLoaded(bibleStudy, null)

                studyContent =
                    studyPlanService.getFullCalendar(bibleStudy)
                if (studyContent.isNotEmpty()) {
                    dayIndex = studyContent.indexOfFirst { !it.isDone }
                    // With four days where days 0 and 1 are done, dayIndex becomes 2. If all four
                    // are done, indexOfFirst gives -1 and the last day, 3, is shown.
                    if (dayIndex == -1) dayIndex = studyContent.size - 1

                    _uiState.value = BibleStudyUiState.StudyLoaded(
                        bibleStudy,
                        studyContent[dayIndex],
                        true
                    )

                } else {
                    _uiState.value = BibleStudyUiState.Error("Cannot load data")
                    dataLocallyCached = false
                }
            }
        }
    }

    fun onDayClicked(day: Int) {
        dayIndex = day
        if (studyContent.isEmpty()) return

        // An index past the end, such as 5 in a three-day list, falls back to day 0.
        if (studyContent.size <= day) dayIndex = 0
        _uiState.value = BibleStudyUiState.StudyLoaded(
            studyPlanService.bibleStudy!!,
            studyContent[dayIndex],
            true
        )
    }

    fun onStudyItemClick(studyDay: StudyDayItem) {
        viewModelScope.launch {
            // Records the item as done by its title on the day at dayIndex.
            withContext(Dispatchers.IO) {
                //no need update ui
                studyPlanService.itemDone(studyDay.title, dayIndex)
            }
        }
    }

    fun skipNotifications() {
    }

    fun startChallenge() {
    }
}
