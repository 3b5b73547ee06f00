/*
 * Holds the signed-in user's journey task lists per day and a day-to-progress map, shared through
 * one process-wide instance. Task lists come either from a cloud function that creates a day or
 * from the user's Firestore journey-days documents. Both paths pass through filterDailyTasks and
 * are cached in dailyTasksMap under the Date passed in. Progress lives in a StateFlow keyed by
 * backendFullDate strings: getAllDaysWithProgress fills it, the update and reset methods adjust
 * it, and calculateStreakDescending reads it to count consecutive fully completed days. logout
 * clears both the cache and the flow.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.DailyTaskContent
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.data.model.DailyTasks
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

// Task type for journey mode
private const val HOW_YOU_FEEL = "howYouFeel"

class DailyTasksService {

    val TAG: String = DailyTasksService::class.java.simpleName

    internal val firestore: FirebaseFirestore = Firebase.firestore

    /**
     * Read once, when the singleton is first built, so later Remote Config activations do not
     * change the allowed categories for this instance.
     */
    private val dailyTasksJson: String = Firebase.remoteConfig.getString("dailyTasks")

    /**
     * Parsed as a JSON array of card types that may be shown. If Gson returns null, as it does for
     * an empty string, only "verse" cards are kept. Malformed JSON throws here and fails
     * construction of the service.
     */
    private val tasksCategories: List<String> = Gson().fromJson(dailyTasksJson, DailyTasksServiceTasksCategoriesClosure().type)
        ?: listOf("verse")


    /**
     * Keyed by the full Date value, so two Dates on the same day with different times are separate
     * entries. A null value marks a reset day, which getDailyTasksByDate treats as a miss and
     * refetches.
     */
    internal val dailyTasksMap: MutableMap<Date, DailyTasks?> = mutableMapOf()


    /**
     * Keys are backendFullDate day strings and values are progress. It is internal so the closure
     * classes can write to it directly.
     */
    internal val _dateAndProgressFlow = MutableStateFlow<Map<String, Int>>(emptyMap())
    val dateAndProgressFlow: StateFlow<Map<String, Int>> = _dateAndProgressFlow.asStateFlow()

    /**
     * Prefers the install date on the current user model and falls back to the locally stored
     * install timestamp when there is no model or date.
     */
    val appInstallationDate: Date
        get() {
            val firstInstallDate = UserService.getInstance().currentUserModel?.firstInstallDate
            return firstInstallDate ?: Date(GlobalData.installationDate)
        }

    /**
     * When the caller passes no tags, the user's preferred topics are used, then ["faith"]. The
     * cloud call, filtering and caching run in the closure on the IO dispatcher.
     */
    suspend fun createJourneyDayOnCall(date: Date, preferredTags: ArrayList<String> = arrayListOf()): DailyTasks {

        val date0 = DateUtils.backendFullDate(date)

        val tags = preferredTags.ifEmpty {
            UserService.getInstance().currentUserModel?.preferredTopics ?: arrayListOf("faith")
        }

        val params = mapOf(
            "date" to date0,
            "tags" to tags
        )

        return withContext(Dispatchers.IO, DailyTasksServiceCreateJourneyDayOnCallClosure2(params, this, date))
    }

    /**
     * Caches the tasks under this exact Date and publishes their progress under its day string. A
     * null day string writes to the "" key.
     */
    fun updateDailyTaskMap(tasks: DailyTasks, currentDate: Date){
        dailyTasksMap[currentDate] = tasks
        _dateAndProgressFlow.update { currentMap ->
            val updatedMap = dateAndProgressFlow.value.toMutableMap()
            updatedMap[DateUtils.backendFullDate(currentDate) ?: ""] = tasks.progress
            updatedMap
        }
    }

    /**
     * Stores today's day string in preferences, or "" if formatting returns null.
     */
    fun setDailyPlanCompletedDate() {
        PrefsManager.getInstance().setDailyPlanCompletedToday(DateUtils.backendFullDate(Date()) ?: "")
    }

    /**
     * Stores null rather than removing the key, so the next getDailyTasksByDate for this Date
     * reloads from Firestore. Progress for the day is shown as 0.
     */
    fun resetDailyTaskByDate(date: Date) {
        dailyTasksMap[date] = null
        _dateAndProgressFlow.update { currentMap ->
            val updatedMap = dateAndProgressFlow.value.toMutableMap()
            updatedMap[DateUtils.backendFullDate(date) ?: ""] = 0
            updatedMap
        }
    }

    /**
     * Returns the cached tasks for this exact Date or loads them from Firestore. A failure yields
     * an empty DailyTasks.
     */
    suspend fun getDailyTasksByDate(date: Date): DailyTasks {
        return withContext(Dispatchers.IO, DailyTasksServiceGetDailyTasksByDateClosure2(date, this))
    }

    /**
     * Keeps only cards whose type is in tasksCategories. If "howYouFeel" is enabled and the date
     * falls on a calendar day after installation, a howYouFeel card built from the first mood (or
     * "") is put first. Example: installed on the 3rd, the 3rd gets no mood card but the 4th does.
     */
    internal fun filterDailyTasks(remoteDailyTasks: DailyTasks, date: Date): DailyTasks {
        return if (tasksCategories.contains("howYouFeel") && date.after(appInstallationDate) && !DateUtils.areDatesEqualByYearMonthDay(date, appInstallationDate)) {
            val items = listOf(DailyTaskItem(type = "howYouFeel", data = DailyTaskContent(
                mood = remoteDailyTasks.mood.firstOrNull() ?: ""), version = 1
            ))
            val plus = items.plus(remoteDailyTasks.cards.filter { item -> tasksCategories.contains(item.type) })
            remoteDailyTasks.copy(cards = plus)
        } else {
            remoteDailyTasks.copy(
                cards = remoteDailyTasks.cards.filter { card -> tasksCategories.contains(card.type) }
            )
        }
    }

    /**
     * Loads every journey-days document for the current user and replaces the whole progress map.
     * Documents missing day or progress, or whose day does not parse, are skipped. Any other
     * failure empties the map.
     */
    suspend fun getAllDaysWithProgress() {
        withContext(Dispatchers.IO) {
            try {
                val querySnapshot = firestore.collection(
                    "user/${AccountServiceImplementation.getInstance().getCurrentUserId()}" + "/" + "journey-days"
                ).get().await()

                AppLogger.logD(TAG, "getAllDaysWithProgress new data")

                // Locale.US keeps the digit parsing the same whatever the device locale. Days are
                // parsed in the default time zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Days before installation are dropped. The install day itself is kept by
                // comparing day strings, because its midnight is usually earlier than the install
                // instant.
                val daysWithProgress = querySnapshot.documents
                    .mapNotNull { doc ->
                        val dayStr = doc.getString("day")
                        val progress = doc.getLong("progress")?.toInt()

                        if (dayStr != null && progress != null) {
                            try {
                                dateFormat.parse(dayStr)?.let { date ->
                                    date to progress
                                }
                            } catch (e: Exception) {
                                AppLogger.logE(TAG, e)
                                null
                            }
                        } else null
                    }.filter { pair ->
                        pair.first.after(appInstallationDate) || (DateUtils.backendFullDate(pair.first) == DateUtils.backendFullDate(appInstallationDate))
                    }

                // Replaces the map rather than merging it, so entries written earlier by
                // updateDailyTaskMap are overwritten.
                _dateAndProgressFlow.update {
                    daysWithProgress.mapNotNull { (date, progress) ->
                        DateUtils.backendFullDate(date)?.let { it to progress }
                    }.toMap()
                }
            } catch (e: Exception) {
                AppLogger.logE(TAG, e)
                _dateAndProgressFlow.update {
                    emptyMap()
                }
            }
        }
    }

    fun logout() {
        _dateAndProgressFlow.update {
            emptyMap()
        }
        dailyTasksMap.clear()
    }

    /**
     * Counts the run of consecutive days at progress 100 around selectedDate, ignoring days before
     * installation (the install day is kept). It walks back from the day before and forward from
     * the day after, stopping at the first gap, then adds 1 if selectedDate itself is complete.
     * Example: days 5, 6, 8 and 9 complete, selected 8: backward expects 7 and meets 6, so 0;
     * forward matches 9, so 1; plus 8 gives 2.
     */
    fun calculateStreakDescending(selectedDate: Date): Int {
        // Filter all dates with progress=100
        val allProgressDates = dateAndProgressFlow.value
            .filterValues { progress -> progress == 100 }
            .filterKeys { dateTime ->
                    (DateUtils.toDate(dateTime).after(appInstallationDate) ||
                    (dateTime == DateUtils.backendFullDate(appInstallationDate)))
            }
        // Count streak backward (dates before selected date)
        val calendar = Calendar.getInstance().apply { time = selectedDate }
        // The calendar is moved in place, so it carries the running expected day while .time
        // yields a fresh Date at each step.
        var currentDate = calendar.apply { add(Calendar.DAY_OF_YEAR, -1) }.time
        var streakCount = 0

        // The day-string check drops entries on selectedDate's own day that parse to an earlier
        // time, so that day is counted only by the final check.
        for (dateTime in allProgressDates.keys
            .filter { DateUtils.toDate(it).before(selectedDate)
                    && it != DateUtils.backendFullDate(selectedDate)}
            .sortedByDescending { DateUtils.toDate(it) } // Sort descending (most recent first)
        ) {
                val date = DateUtils.toDate(dateTime)
                if (DateUtils.areDatesEqualByYearMonthDay(date, currentDate)) {
                    streakCount++
                    currentDate = calendar.apply { add(Calendar.DAY_OF_YEAR, -1) }.time
                } else {
                    break // Breaks streak
                }
            }

        // Count streak forward (dates after selected date)
        calendar.time = selectedDate
        // The calendar is reset first because the backward loop moved it.
        currentDate = calendar.apply { add(Calendar.DAY_OF_YEAR, 1) }.time

        for (dateTime in allProgressDates.keys
            .filter { DateUtils.toDate(it).after(selectedDate)
                    && it != DateUtils.backendFullDate(selectedDate)}
            .sortedBy { DateUtils.toDate(it) } // Sort ascending (oldest first)
        ) {
                val date = DateUtils.toDate(dateTime)
                if (DateUtils.areDatesEqualByYearMonthDay(date, currentDate)) {
                    streakCount++
                    currentDate = calendar.apply { add(Calendar.DAY_OF_YEAR, 1) }.time
                } else {
                    break // Breaks streak
                }
            }

        // If the selected date has progress=100, include it in the streak
        if (allProgressDates.any { (dateTime, progress) ->
                DateUtils.backendFullDate(DateUtils.toDate(dateTime)) == DateUtils.backendFullDate(selectedDate)
            }
        ) {
            // The selected day adds 1 whether or not either neighbour is complete.
            streakCount += 1
        }

        return streakCount
    }

    companion object {
        @Volatile
        private var instance: DailyTasksService? = null

        fun getInstance(): DailyTasksService {
            return instance ?: synchronized(this) {
                instance ?: synchronized(this) {
                    instance ?: DailyTasksService().also { instance = it }
                }
            }
        }
    }

}
