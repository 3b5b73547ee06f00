package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.ui.main.ui.study.StudyDay

/**
 * Represents the state of the UI for the Bible study screen.
 *
 * This is a sealed class to ensure that the UI can only be in one of three states:
 * Loading, Error, or StudyLoaded (with the loaded data).
 */
sealed class BibleStudyUiState {
    /**
     * Represents the state where the Bible study data is loaded.
     * @param bibleStudy The loaded Bible study, or null.
     * @param studyDay The loaded study day, or null.
     * @param reloadStudyOnly A flag to indicate if only the study data (and not study day data) should be reloaded.
     */
    data class StudyLoaded(
        val bibleStudy: BibleStudy?, // The loaded Bible study
        val studyDay: StudyDay?, // The loaded study day
        val reloadStudyOnly: Boolean = false, // whether to only reload study (instead of study day)
    ) : BibleStudyUiState()

    /**
     * Represents the loading state.
     */
    data object Loading :
        BibleStudyUiState()

    /**
     * Represents an error state.
     * @param message The error message.
     */
    data class Error(
        val message: String,
    ) : BibleStudyUiState()
}
