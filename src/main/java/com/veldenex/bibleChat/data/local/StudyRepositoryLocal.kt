/*
 * Tracks, per Bible study, which day items are done and which studies are in progress with a
 * percent complete, caching both structures in memory. Both are loaded once from PrefsManager when
 * the single instance is built and are never reloaded. Each change updates the cached structure
 * and then writes the whole structure back through PrefsManager. getInstance hands every caller
 * the same instance, so all callers share one cache.
 */
package com.veldenex.bibleChat.data.local

import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.ui.main.ui.study.StudyDay
import com.veldenex.bibleChat.utils.notification.AppNotificationData
import com.veldenex.bibleChat.utils.notification.AppNotificationManager
import com.veldenex.bibleChat.utils.notification.NotificationType
import java.util.Date
import kotlin.math.roundToInt

class StudyRepositoryLocal: StudyRepository {
    private val TAG = this.javaClass.simpleName
    private val prefsManager = PrefsManager.getInstance()
    private val appNotificationManager: AppNotificationManager? = AppNotificationManager.getInstance()
    /**
     * Holds, per study ID, a map from study day ID to the IDs of its done items. It stays null
     * until addDoneStudy first creates it.
     */
    private var localBibleStudyData: LocalStudyData? = prefsManager.getLocalBibleStudyData()
    private var localBibleStudiesProgressData: LocalBibleStudiesData? = prefsManager.getLocalBiblesStudiesInProgress()

    override fun getBibleStudyProgressData(bibleStudyId: String): Map<String, ArrayList<String>>? {
        return localBibleStudyData?.localStudyDataMap?.get(bibleStudyId)
    }
    override fun getDoneDayTasks(bibleStudyId: String, studyDayID: String): Int {
        // Returns 0 when the study, the day or the whole structure is missing. Repeated IDs are
        // counted, because addDoneStudy appends without checking for them.
        return localBibleStudyData?.localStudyDataMap?.get(bibleStudyId)?.get(studyDayID)?.size ?: 0
    }
    override fun getBibleStudiesInProgress(): LocalBibleStudiesData? {
        return localBibleStudiesProgressData
    }
    /**
     * Records the study's overall percent from its days' items. A study is added to the
     * in-progress list only once it reaches at least 1 percent.
     */
    override fun addBibleStudyInProgress(bibleStudy: BibleStudy, studyDays: List<StudyDay>){
        val progress = calculateProgress(studyDays)

        //Cancel daily study plan notification if progress is 100
        if (progress == 100) appNotificationManager?.cancelNotification(
            AppNotificationData(
                NotificationType.STUDY_PLAN,
                NotificationType.STUDY_PLAN.notificationID + bibleStudy.praying,
                -1,
                -1,
                true,
                studyPlanDuration = bibleStudy.days
            ), true
        )

        // A study at 0 percent is neither added nor updated, so an entry already in the list keeps
        // its old progress.
        if (progress < 1) return

        if (localBibleStudiesProgressData == null)
            localBibleStudiesProgressData = LocalBibleStudiesData()

        // An existing entry is matched by studyId, and only its progress changes, so its starts
        // date stays as first set.
        for (lpBibleStudy in localBibleStudiesProgressData!!.localBibleStudiesInProgress){
            if (lpBibleStudy.studyId == bibleStudy.studyId){
                lpBibleStudy.progress = progress
                saveLocalBibleStudiesInProgress()
                return
            }
        }

        // The passed BibleStudy object itself is changed and stored in the list, not a copy made
        // here.
        bibleStudy.progress = progress
        bibleStudy.starts = Date()
        localBibleStudiesProgressData!!.localBibleStudiesInProgress.add(bibleStudy)
        saveLocalBibleStudiesInProgress()
    }

    private fun calculateProgress(studyDays: List<StudyDay>): Int {
        var completedItems = 0
        var items = 0
        for (studyDay in studyDays) {
            for (item in studyDay.items) {
                if (item.isDone()) completedItems++
                items++
            }
        }

        // No items means no progress; avoids rounding NaN
        if (items == 0) return 0

        // The Float division keeps fractions: with 3 of 8 items done, 3 / 8f = 0.375, times 100 =
        // 37.5, which roundToInt makes 38. Integer division would give 0.
        return ((completedItems / items.toFloat()) * 100).roundToInt()
    }

    override fun addDoneStudy(bibleStudyId: String, studyDayID: String, studyDayItemID: String){
        if (localBibleStudyData == null) localBibleStudyData = LocalStudyData()

        // Creates each missing level of the nested map before appending, so the non-null
        // assertions below hold.
        if (localBibleStudyData!!.localStudyDataMap.get(bibleStudyId) == null){
            localBibleStudyData!!.localStudyDataMap.put(bibleStudyId, mutableMapOf(studyDayID to ArrayList()))
        }

        if (localBibleStudyData!!.localStudyDataMap.get(bibleStudyId)!!.get(studyDayID) == null){
            localBibleStudyData!!.localStudyDataMap.get(bibleStudyId)!!.put(studyDayID, ArrayList())
        }

        localBibleStudyData!!.localStudyDataMap.get(bibleStudyId)!!.get(studyDayID)!!.add(studyDayItemID)

        saveLocalBibleStudyData()
    }
    override fun saveLocalBibleStudyData(){
        prefsManager.setLocalBibleStudyData(localBibleStudyData)
    }
    override fun saveLocalBibleStudiesInProgress() {
        prefsManager.setLocalBiblesStudiesInProgress(localBibleStudiesProgressData)
    }
    companion object {
        // For Singleton instantiation
        @Volatile private var instance: StudyRepositoryLocal? = null

        fun getInstance(): StudyRepositoryLocal {
            // The second null check inside synchronized stops two threads that both saw null from
            // building two instances.
            return instance ?: synchronized(this) {
                instance ?: StudyRepositoryLocal().also { instance = it }
            }
        }
    }
}
