/*
 * Declares a study store: count finished tasks for a study day, read and record progress by study,
 * day and item IDs, add in-progress studies with their days, and save both data sets.
 */
package com.veldenex.bibleChat.data.local

import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.ui.main.ui.study.StudyDay

interface StudyRepository {
    fun getDoneDayTasks(bibleStudyID: String, studyDayID: String): Int
    fun getBibleStudiesInProgress(): LocalBibleStudiesData?
    fun addDoneStudy(bibleStudyId: String, studyDayID: String, studyDayItemID: String)
    fun getBibleStudyProgressData(bibleStudyId: String): Map<String, List<String>>?
    fun saveLocalBibleStudyData()
    fun saveLocalBibleStudiesInProgress()
    fun addBibleStudyInProgress(bibleStudy: BibleStudy, studyDays: List<StudyDay>)
}
