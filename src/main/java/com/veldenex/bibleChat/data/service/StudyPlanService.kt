/*
 * Holds a single instance that loads the featured Bible study collections from Firestore when it
 * is built, and merges each study's day calendar with progress stored locally. fetch fills
 * bibleStudyCollectionList and the flat bibleStudyList. getFullCalendar sets bibleStudy and
 * studyDays, and itemDone reads both, so getFullCalendar must run first for the same study. Local
 * progress is keyed by study id and then by each day's document id, or by its title when the id is
 * null.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.local.StudyRepositoryLocal
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudyCollection
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudyCollectionCache
import com.veldenex.bibleChat.ui.main.ui.study.StudyDay
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

class StudyPlanService : FirestoreBaseService<BibleStudy>(BibleStudy::class.java) {
    companion object {
        /**
         * The instance is built on the first getInstance call, so the blocking fetch in init runs
         * then, on the calling thread.
         */
        private val INSTANCE: StudyPlanService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            synchronized(this) {
                StudyPlanService()
            }
        }

        fun getInstance(): StudyPlanService {
            return INSTANCE
        }
    }

    private val TAG = javaClass.simpleName
    private val studyRepository = StudyRepositoryLocal.getInstance()
    //PARAMS
    private val packageName: String

    //CACHED
    var days = ArrayList<StudyDay>()
    var bibleStudy: BibleStudy? = null
    //REMOTE DATA
    val bibleStudyList = arrayListOf<BibleStudy>()
    var bibleStudyCollectionList: List<BibleStudyCollection> = listOf()
    var studyDays: List<StudyDay> = listOf()

    //LOCAL DATA
    fun getStudiesInProgress() = studyRepository.getBibleStudiesInProgress()?.localBibleStudiesInProgress

    init {
        packageName = "com.basmo.BibleChat"
        try {
            // The constructor does not return until fetch finishes. Any exception is logged, and
            // the lists stay empty.
            runBlocking(Dispatchers.IO) {
                fetch()
            }
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
        }
    }

    //CALLS
    private suspend fun fetch() {
        AppLogger.logD(TAG, "Fetching bible study plans")
        val result = store.document("/suggestion/$packageName/featured-bible-studies/collections").get().await()
        val collections = result.toObject(BibleStudyCollectionCache::class.java)
        // A missing document or a null collections field yields an empty list. Otherwise every
        // study of every collection is also appended to bibleStudyList.
        bibleStudyCollectionList = collections?.collections?.let { bibleStudyCollections ->
            val bibleStudyList2 = arrayListOf<BibleStudyCollection>()
            for (collection in bibleStudyCollections) {
                val bibleStudies = collection.bibleStudies
                val bibleStudies2 = ArrayList<BibleStudy>()
                for (suggestion in bibleStudies) {

                    getStudiesInProgress()?.let { studiesInProgress ->
                        for (currentStudy in studiesInProgress) {
                            if (currentStudy.studyId == suggestion.studyId) {}
                        }
                    }

                    suggestion.id = suggestion.studyId
                    bibleStudies2.add(suggestion)

                }
                collection.bibleStudies = bibleStudies2
                bibleStudyList.addAll(collection.bibleStudies)
                bibleStudyList2.add(collection)
            }
            bibleStudyList2
        } ?: run {
            emptyList()
        }
    }

    suspend fun getFullCalendar(bibleStudy: BibleStudy): List<StudyDay> {
        this.bibleStudy = bibleStudy
        return try {
            val task = store.collection("/suggestion/$packageName/advent-calendar/${bibleStudy.studyId}/calendar").get()
            (task.await().toObjects(StudyDay::class.java)).also { studyDays = it }
            // The list is sorted in place, so studyDays itself ends up ordered. For example,
            // orders 3, 1, 2 become 1, 2, 3, and itemDone's dayIndex refers to this sorted
            // position.
            val studyDayList = studyDays as MutableList<StudyDay>
            if (studyDayList.size > 1) {
                studyDayList.sortBy { it.order }
            }
            // Mark items and days already completed locally
            for (studyDay in studyDays) {
                // A null studyId throws here, so the call returns an empty list while studyDays
                // still holds the fetched days.
                aggregateWithLocalData(bibleStudy.studyId!!, studyDay)
            }
            studyDays
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
            emptyList()
        }
    }

    //UTILS
    private fun aggregateWithLocalData(
        studyId: String, studyDay: StudyDay
    ) {
        val taskListSize = studyDay.items.size
        val dayDocIdOrTitle = studyDay.id ?: studyDay.title
        val studyProgressDataMap = studyRepository.getBibleStudyProgressData(studyId)
        // A day counts as done only when every item title is found under its key. With 3 items and
        // 2 stored titles, doneTasks is 2 and the day stays open. A day with no items is marked
        // done whenever its key is present.
        studyProgressDataMap?.let { studyMap ->
            studyMap[dayDocIdOrTitle]?.let {
                var doneTasks = 0
                for (studyItem in studyDay.items) {
                    if (it.contains(studyItem.title)) {
                        studyItem.done = true
                        doneTasks++
                    }
                }
                if (doneTasks == taskListSize) {
                    studyDay.done = true
                }
            }
        }
    }

    /**
     * A null bibleStudy, a null id or an out-of-range dayIndex throws, and the exception is
     * logged. A throw before addDoneStudy records nothing.
     */
    fun itemDone(id: String?, dayIndex: Int) {
        try {
            val studyId = bibleStudy!!.studyId!!
            val studyDay = studyDays[dayIndex]
            val dayDocIdOrTitle = studyDay.id ?: studyDay.title
            studyRepository.addDoneStudy(studyId, dayDocIdOrTitle, id!!)
            studyRepository.addBibleStudyInProgress(bibleStudy!!, studyDays)
            // The day is marked done when the repository's count of done tasks for this day equals
            // the day's item count.
            if (studyDay.items.size == studyRepository.getDoneDayTasks(studyId, dayDocIdOrTitle)) {
                studyDay.done = true
            }
        } catch (e: Exception) {
            AppLogger.logE(TAG, e)
        }

    }
}
