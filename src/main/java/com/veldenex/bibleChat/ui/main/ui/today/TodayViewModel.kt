/*
 * Holds the Today screen's state in one StateFlow that the UI reads, and changes it through the
 * TodayFunctionsInterface calls. On creation it starts observers on the reminder,
 * personalized-plan and profile flows. It also loads each day's progress, builds a two-week strip
 * and per-month grids from it, and then loads today's tasks. selectDay either shows the plan tag
 * for a future day or loads that day's tasks through getDailyTasksByDate, which skips a date whose
 * request is still running. updateProgress recomputes the day's percentage, rewrites the cards and
 * both calendars, and pushes the result to the service and to the task data.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.data.model.DailyTasks
import com.veldenex.bibleChat.data.service.BibleService
import com.veldenex.bibleChat.data.service.DailyTasksService
import com.veldenex.bibleChat.data.service.PersonalizedJourneyService
import com.veldenex.bibleChat.data.service.ProfileService
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.notification.AppNotificationRepository
import com.veldenex.bibleChat.utils.notification.NotificationType
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each override writes to _todayUiStateFlow, so the UI only has to collect todayUiStateFlow to see
 * every change.
 */
class TodayViewModel() : ViewModel(), TodayFunctionsInterface {
    private val tag = javaClass.simpleName
    internal val dailyTaskService = DailyTasksService.getInstance()
    private val notificationRepository = AppNotificationRepository.getInstance()
    private val personalizedJourneyService = PersonalizedJourneyService.getInstance()

    /**
     * Starts in the loading state; processData is the only place here that sets isLoading back to
     * false.
     */
    internal val _todayUiStateFlow = MutableStateFlow(TodayUiState(isLoading = true))
    val todayUiStateFlow: StateFlow<TodayUiState> = _todayUiStateFlow.asStateFlow()

    /**
     * Reference "today" for streaks, future-date checks and day states; fixed at construction and
     * reset only by refreshData.
     */
    private var todayDate = Date()

    /**
     * Read once at construction, re-read in refreshData and cleared by setJourneyPlanShownDate.
     */
    var shouldJourneyPlanAppear: Boolean = personalizedJourneyService.shouldAppear()

    /**
     * Snapshot of the plan's tags taken at construction, empty when there is no plan; selectDay
     * indexes it by days since the plan started.
     */
    internal var personalizedPlanTags: List<String> =
        personalizedJourneyService.personalizedPlanFlow.value?.tags ?: emptyList()

    /**
     * Date key to in-flight flag; getDailyTasksByDate checks it to skip a repeat request for a
     * date that is still loading.
     */
    private val ongoingRequests = mutableMapOf<String, Boolean>()

    init {
        //observers and initializers
        viewModelScope.launch {
            notificationRepository.reminderNotificationDataFlow
                .collectLatest(TodayViewModelClosure1x1(this@TodayViewModel))
        }
        // Order matters: progress is loaded first so both calendar builders read a filled
        // dateAndProgressFlow value, and initData runs only after that.
        viewModelScope.launch {
            dailyTaskService.getAllDaysWithProgress()
            setupDaysOfWeek(dailyTaskService.dateAndProgressFlow.value)
            setupMonthlyDays(dailyTaskService.dateAndProgressFlow.value)
            initData()
        }

        viewModelScope.launch {
            personalizedJourneyService
                .personalizedPlanFlow
                .collectLatest(TodayViewModelClosure3x1(this@TodayViewModel))
        }

        // The !! throws if getInstance returns null, which ends this coroutine.
        viewModelScope.launch {
            ProfileService
                .getInstance()!!
                .imageUrlStateFlow
                .collectLatest(TodayViewModelClosure4x1(this@TodayViewModel))
        }

        viewModelScope.launch {
            ProfileService
                .getInstance()!!
                .profileNameStateFlow
                .collectLatest(TodayViewModelClosure5x1(this@TodayViewModel))
        }

    }


    //region init
    private fun initData() {
        // initializationCall bypasses the in-flight check so the first load for today always runs.
        getDailyTasksByDate(todayDate, initializationCall = true)
        _todayUiStateFlow.update { current ->
            val streak: Int = dailyTaskService.calculateStreakDescending(todayDate)
            // The gift shows only when the remote flag and the stored preference are both true.
            val isDailyRewardAvailable = Firebase.remoteConfig.getBoolean("enable_daily_reward") && PrefsManager.getInstance().getDailyJourneyGiftAvailable()

            current.copy(
                isDateInFuture = false,
                streak = streak,
                calendarState = CalendarState.Default,
                showGift = isDailyRewardAvailable
            )
        }
    }

    /**
     * isFromCalendar only changes how processData sets calendarState and the expanded card.
     */
    private fun getDailyTasksByDate(date: Date, isFromCalendar: Boolean = false, initializationCall: Boolean = false) {
        // Dates the formatter cannot render all share the "none" key.
        val dateKey = DateUtils.backendFullDate(date) ?: "none"

        //skip the request if a request for the same date is still ongoing
        if(!initializationCall && ongoingRequests[dateKey] == true) return

        // The flag is set inside the coroutine, before any suspension, and cleared in finally.
        viewModelScope.launch {
            ongoingRequests[dateKey] = true
            try {
                _todayUiStateFlow.update { currentState -> currentState.copy(isLoading = true) }
                //need check if data of date exists
                if (dailyTaskService.dateAndProgressFlow.value.get(dateKey) != null) {
                    val data = dailyTaskService.getDailyTasksByDate(date)
                    processData(data, isFromCalendar)
                } else {
                    val data = dailyTaskService.createJourneyDayOnCall(date)
                    // Created data is shown only if that date is still selected, so a slow
                    // creation does not overwrite a newer selection.
                    if (DateUtils.backendFullDate(todayUiStateFlow.value.selectedDate) == dateKey) {
                        processData(data, isFromCalendar)
                    }
                }
            } finally {
                // Runs on success, failure or cancellation, so a failed request never blocks later
                // loads of the same date.
                ongoingRequests[dateKey] = false
            }
        }
    }
    //endregion

    //region WeeklyCalendar
    override fun selectDay(date: Date, isFromCalendar: Boolean, isFromFragment: Boolean) {
        // Called from the screen, this rebuilds the week strip from the latest progress map before
        // the selection changes.
        if(isFromFragment) setupDaysOfWeek(dailyTaskService.dateAndProgressFlow.value)

        _todayUiStateFlow.update { currentState -> currentState.copy(selectedDate = date) }
        // Comparing formatted days keeps a later time on today's date out of the future branch.
        // For example, with todayDate at 09:00 and a selection at 18:00 the same day, after() is
        // true but the keys match, so the day loads normally.
        if (date.after(todayDate) && DateUtils.backendFullDate(date) != DateUtils.backendFullDate(
                todayDate
            )
        ) {
            _todayUiStateFlow.update { currentState -> currentState.copy(isDateInFuture = true) }
            val personalizedJourney = personalizedJourneyService.personalizedPlanFlow.value
            if (personalizedJourney != null) {
                // With a plan started two days before the selected date, daysSinceStart is 2 and
                // tag index 2 is shown. Only the first min(7, tags.size) days get a tag, and no
                // tasks are loaded for a future day.
                val daysSinceStart =
                    DateUtils.daysSinceStart(personalizedJourney.startedOn, date)
                if (daysSinceStart < minOf(7, personalizedPlanTags.size)) {
                    _todayUiStateFlow.update { currentState ->
                        currentState.copy(
                            personalizedPlanTag = personalizedPlanTags[daysSinceStart]
                        )
                    }
                }
            }
        } else {
            // For today or a past day, the calendar goes to Loading until processData sets it to
            // Loaded or Default.
            _todayUiStateFlow.update { current ->
                val streak: Int = dailyTaskService.calculateStreakDescending(todayDate)
                current.copy(
                    isDateInFuture = false,
                    streak = streak,
                    calendarState = CalendarState.Loading
                )
            }
            getDailyTasksByDate(date, isFromCalendar)
        }
    }
    //endregion

    override fun updateProgress(task: DailyTaskItem) {
        //In case of task complete we are replacing item with task with updated state and pushing it to the server
        val isMoodTask = task.type == "howYouFeel"
        // Completed ordinary tasks are ignored; a mood task can be sent again to replace its
        // content.
        if(task.completed() && isMoodTask == false) return
        viewModelScope.launch {


            val dailyTasks = todayUiStateFlow.value.data
            var percent: Int

            // completed counts this task as newly done (+1), unless it is a mood task that was
            // already complete.
            val allTasks = dailyTasks.cards.size
            val completed =
                if (isMoodTask && task.completed()) {
                    dailyTasks.cards.count { it.completed() }
                }
                else {
                    dailyTasks.cards.count { it.completed() } + 1
                }

            // With 4 cards: 1 done gives 50, 2 gives 50+round(16.7)=67, 3 gives 83 and 4 gives
            // 100. allTasks is matched first, so a single-card day goes straight to 100.
            percent = when (completed) {
                allTasks -> 100
                1 -> 50
                else -> {
                    50 + ((completed - 1) * 50f / (allTasks - 1)).roundToInt()
                }
            }

            // Cards are matched by id; the mood card also takes the new content.
            val list = dailyTasks.cards.map {
                if (it.id == task.id) {
                    if (task.type == "howYouFeel") {
                        it.copy(
                            data = task.data,
                            status = DailyTaskItem.CompletionState.complete
                        )
                    } else {
                        it.copy(status = DailyTaskItem.CompletionState.complete)
                    }
                } else {
                    it
                }
            }

            val newDailyTasks = dailyTasks.copy(cards = list, progress = percent)

            // The service is updated for the selected date, which may not be today.
            dailyTaskService.updateDailyTaskMap(
                newDailyTasks,
                todayUiStateFlow.value.selectedDate
            )

            // monthKey is the year-month prefix (first seven characters) of the selected date,
            // matching the keys built by setupMonthlyDays.
            _todayUiStateFlow.update { current ->
                val monthKey = DateUtils.backendFullDate(current.selectedDate)?.substring(0, 7)

                val updatedMonthlyMap = current.monthlyDaysWithProgress.mapValues { (key, days) ->
                    if (key == monthKey) {
                        days.map { day ->
                            if (DateUtils.backendFullDate(day.date) == DateUtils.backendFullDate(current.selectedDate)) {
                                day.copy(
                                    progress = percent.toFloat(),
                                    state = calculateDayState(current.selectedDate, todayDate, percent.toFloat())
                                )
                            } else {
                                day
                            }
                        }
                    } else {
                        days
                    }
                }
                // Only the selected day in the week strip gets the new progress and a recalculated
                // state.
                val updatedDaysWithProgress = current.weeklyDaysWithProgress.map { day ->
                    if (DateUtils.backendFullDate(day.date) == DateUtils.backendFullDate(current.selectedDate)) {
                        day.copy(progress = percent.toFloat(), state = calculateDayState(current.selectedDate, todayDate, percent.toFloat()))
                    } else {
                        day
                    }
                }
                current.copy(data = newDailyTasks, weeklyDaysWithProgress = updatedDaysWithProgress, monthlyDaysWithProgress = updatedMonthlyMap)
            }
            // The streak changes only when a day reaches 100, so it is recalculated only then,
            // counting back from the current time.
            if (percent == 100) {
                _todayUiStateFlow.update { current ->
                    val streak: Int = dailyTaskService.calculateStreakDescending(Date())

                    current.copy(streak = streak)
                }
            }
            //we save the types of the completed cards under "state", the progress (50 to 100) under "progress"
            // and, for the mood task, the mood text under "mood", e.g.
            // "state": ["journaling"], "progress": 100,
            // "mood": ["I don't wanna to work anymore, pls give me coffee as soon as possible"]
            val completedCard = todayUiStateFlow.value.data.cards
                .filter { it.completed() }
                .map { it.type }

            // Only the mood task adds its text under "mood"; missing content is sent as an empty
            // string.
            if (isMoodTask){
                todayUiStateFlow.value.data.update(mapOf(
                    "state" to completedCard,
                    "progress" to percent,
                    "mood" to listOf(task.data?.content ?: "") ))
            }
            else {
                todayUiStateFlow.value.data.update(mapOf(
                    "state" to completedCard,
                    "progress" to percent ))
            }
        }
    }


    /**
     * Sets the flag locally and records the completion date in the service.
     */
    override fun setDailyPlanCompleted() {
        _todayUiStateFlow.update { current ->
            current.copy(isDailyPlanCompleted = true)
        }
        dailyTaskService.setDailyPlanCompletedDate()
    }


    /**
     * Both values are null when there is no personalized plan.
     */
    override fun getPersonalizedJourneyStartDateAndDaysNumber(): Pair<Date?, Int?> {
        return Pair(
            personalizedJourneyService.personalizedPlanFlow.value?.startedOn,
            personalizedJourneyService.personalizedPlanFlow.value?.totalDays
        )
    }

    //region some useful stuf
    private fun processData(data: DailyTasks?, isFromCalendar: Boolean = false) {
        // Null data leaves the state unchanged.
        if (data == null) {
            return
        }
        // If some cards are open, the expanded index is the number of leading completed cards:
        // [done, done, open, done] gives 2. If all are done (including no cards), it is 0 from the
        // calendar and -1 otherwise.
        _todayUiStateFlow.update { current ->
            current.copy(
                isLoading = false,
                data = data,
                expandedElementIndex = if(data.cards.all { it.completed() }) if (isFromCalendar) 0 else -1 else  data.cards.takeWhile { it.completed() }.size ,
                isDailyPlanCompleted = data.progress == 100,
                calendarState = if (isFromCalendar) CalendarState.Loaded else CalendarState.Default
            )
        }
    }

    override fun setExpandedElementIndex(index: Int) {
        _todayUiStateFlow.update { current ->
            current.copy(expandedElementIndex = index)
        }
    }

    /**
     * Builds 14 days in the Europe/Berlin zone, from the Monday of last week to the Sunday of this
     * week.
     */
    private fun setupDaysOfWeek(days: Map<String, Int>) {
        val currentDate = Date()
        val daysWithProgress = mutableListOf<DayWithProgress>()
        val range = getDayRangeForWeek()

        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"))
        calendar.time = currentDate

        // Sunday steps back six days to its Monday; other days are set to this week's Monday.
        // Either way the time of day is kept from now.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -6)
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }

        // Offsets -7..6 from this Monday: -7 is last Monday and 6 is this Sunday.
        for (i in range.first..range.last) {
            val cloneCalendar = calendar.clone() as Calendar
            cloneCalendar.add(Calendar.DAY_OF_MONTH, i)
            val date = cloneCalendar.time


            //daily task data


            val dateKey = DateUtils.backendFullDate(cloneCalendar.time)
            // Days missing from the map are drawn with 0 progress, but null is passed to
            // calculateDayState.
            val progress: Float? = days.get(dateKey)?.toFloat()
            daysWithProgress.add(
                DayWithProgress(
                    date = date,
                    dayNumber = cloneCalendar.get(Calendar.DAY_OF_MONTH),
                    progress = progress ?: 0f,
                    state = calculateDayState(cloneCalendar.time, currentDate, progress)
                )
            )
        }
        _todayUiStateFlow.update { current ->
            current.copy(weeklyDaysWithProgress = daysWithProgress)
        }
    }

    /**
     * Builds one grid per month from the install month through the month after the current one,
     * using the default time zone.
     */
    private fun setupMonthlyDays(days: Map<String, Int>) {
        val firstDay = dailyTaskService.appInstallationDate
        val currentDate = Date()
        val monthsWithProgress = mutableMapOf<String, MutableList<DayWithProgress>>()

        val calendar = Calendar.getInstance()
        calendar.time = currentDate

        // currentMonth is the first of next month, at the current time of day.
        calendar.add(Calendar.MONTH, 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val currentMonth = calendar.time


        val months = mutableListOf<String>()
        calendar.time = firstDay
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // The equality check still includes next month when the install time of day is later than
        // now and <= fails. Example: installed two months ago, this gives four keys.
        while (calendar.time <= currentMonth || DateUtils.areDatesEqualByYearMonthDay(calendar.time, currentMonth)) {
            val monthKey = DateUtils.backendFullDate(calendar.time)?.substring(0, 7) ?: ""
            months.add(monthKey)
            calendar.add(Calendar.MONTH, 1)
        }

        for (monthKey in months) {
            val year = monthKey.substring(0, 4).toInt()
            // Calendar months are zero-based, so "05" becomes 4.
            val month = monthKey.substring(5, 7).toInt() - 1

            // Get the last day of the month
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            // Day 1 is set before getActualMaximum so the date resolves inside the target month.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            val monthDays = mutableListOf<DayWithProgress>()
            for (i in 1..lastDay) {
                calendar.set(Calendar.DAY_OF_MONTH, i)
                val date = calendar.time


                //daily task data
                val dateKey = DateUtils.backendFullDate(calendar.time)
                // As in the week strip, a missing day shows 0 progress and passes null for its
                // state.
                val progress: Float? = days.get(dateKey)?.toFloat()
                monthDays.add(
                    DayWithProgress(
                        date = date,
                        dayNumber = i,
                        progress = progress ?: 0f,
                        state = calculateDayState(date, currentDate, progress)
                    )
                )
            }
            monthsWithProgress[monthKey] = monthDays
        }
        _todayUiStateFlow.update { current ->
            current.copy(monthlyDaysWithProgress = monthsWithProgress)
        }
    }

    /**
     * -7 until 7 gives 14 offsets, -7..6.
     */
    private fun getDayRangeForWeek(): IntRange {
        val daysInWeek = 7
        return -daysInWeek until daysInWeek
    }

    /**
     * Compares exact times first, then formatted days.
     */
    private fun calculateDayState(
        dateToCheck: Date,
        currentDate: Date,
        progress: Float?
    ): DayState {
        // An earlier time: days before the install day are Past; from the install day on, a day is
        // Completed at 100 and InProgress otherwise.
        return if (dateToCheck < currentDate) {

            if (dateToCheck.before(dailyTaskService.appInstallationDate) &&
                DateUtils.backendFullDate(dateToCheck) != DateUtils.backendFullDate(
                    dailyTaskService.appInstallationDate
                )
            ) {
                DayState.Past
            } else {
                if (progress == 100f) DayState.Completed else DayState.InProgress
            }
        }
        else if (DateUtils.backendFullDate(dateToCheck) == DateUtils.backendFullDate(currentDate)) {
            if (progress != null) {
                if (progress < 100f) {
                    DayState.InProgress
                } else {
                    DayState.Completed
                }
            } else {
                DayState.InProgress
            }
        }
        else {
            DayState.Future
        }
    }
    //endregion

    //region Reminder
    override fun setReminder(reminder: Pair<Int, Int>, reminderDays: Map<Int, Boolean>) {
        // Store the reminder time when the user changes it...
        _todayUiStateFlow.update { currentState ->
            currentState.copy(
                reminderTime = reminder,
                reminderDays = reminderDays
            )
        }
        // The pair is read as hour then minute and registered under the REMINDER type's own id,
        // together with the day map.
        val (hour, minute) = reminder
        notificationRepository.addNotification(
            NotificationType.REMINDER,
            NotificationType.REMINDER.notificationID,
            hour,
            minute,
            reminderDays
        )
    }

    override fun resetCalendarState() {
        _todayUiStateFlow.update { currentState ->
            currentState.copy(
                calendarState = CalendarState.Default
            )
        }
    }


    /**
     * Clears the gift preference and hides the gift before the launched block runs, so the offer
     * is not shown again. The same count is logged and passed to that block.
     */
    override fun awardCalendarPrize() {
        val messageCount = 77
        AppLogger.logRemoteEvent("claimFreeMessages", mapOf("count" to messageCount))
        PrefsManager.getInstance().setDailyJourneyGiftAvailable(false)
        viewModelScope.launch(
            block = TodayViewModelAwardCalendarPrizeClosure(messageCount)
        )

        _todayUiStateFlow.update { currentState ->
            currentState.copy(
                showGift = false
            )
        }
    }

    override fun setReminderAllow(isAllow: Boolean) {
        _todayUiStateFlow.update { currentState ->
            currentState.copy(
                isReminderAllow = isAllow
            )
        }
    }
    //endregion


    override fun refreshData() {
        // Resetting todayDate keeps a screen left open past midnight from treating yesterday as
        // today; isFromFragment also rebuilds the week strip.
        todayDate = Date()
        selectDay(Date(), isFromFragment = true)
        shouldJourneyPlanAppear = personalizedJourneyService.shouldAppear()
    }

    //region Journey Plan
    fun setJourneyPlanShownDate() {
        // Records now as the shown date and hides the plan until refreshData asks the service
        // again.
        personalizedJourneyService.setJourneyPlanShownDate(Date())
        shouldJourneyPlanAppear = false
    }
    //endregion






    //region onbording
    /**
        * Checks and validates if a text contains a Bible verse reference and if that Bible exists
        * @param verse The text containing a potential Bible verse reference
        * @return Boolean - true if it contains a valid Bible verse reference and the Bible exists, false otherwise
    */
    override fun checkIfBibleWithVerseExists(verse: String): Boolean {
        // A '/' selects the path form; any other text is read as "Book chapter:verse".
        if (verse.contains('/')) {
            return this.checkBibleByVerseWithCharacter(verse)
        }

        return this.checkBibleByVerse(verse)
    }


    /**
     * Checks a verse reference in the "Book chapter:verse" form.
    */
    private fun checkBibleByVerse(verse: String): Boolean {
        AppLogger.logD(tag, "checkBibleByVerse")
        try {
            // Get the Bible name
            val regex = "(?<=\\D) (?=\\d)".toRegex()
            val split = regex.split(verse, 0)
            // A text with several such spaces gives more than two parts and is rejected.
            if (split.size != 2) return false // We expect only chapter and verse here and not the keyword...
            val bibleName = split[0].trim() // Bible name in short for, e.g. Joh (John), Mat (Matthew)...

            // Check for the : in the verse + chapter
            val verseAndChapter = split[1].split(":")
            // The chapter part needs exactly one colon; the numbers themselves are not checked.
            if (verseAndChapter.size != 2) return false

            // Check if the Bible exists
            val books = BibleService.getInstance().books
            for (book in books) {
                // A case-insensitive partial match is enough, so a short name like "Joh" matches a
                // book whose name contains it.
                if (book.name.equals(bibleName,true) || book.name.contains(bibleName,true)) return true
            }

            return false
        } catch (err: Exception) {
            AppLogger.logE(tag, err)
            return false
        }
    }

    /**
     * Checks a verse reference given as a '/'-separated path, where the fourth part is the book name.
    */
    private fun checkBibleByVerseWithCharacter(verse: String): Boolean {
        AppLogger.logD(tag, "checkBibleByVerseWithCharacter")
        try {
            // Get the Bible name
            val splitab: List<String> = verse.split("/")
            // The fourth path segment is the book; a path with fewer than four parts throws and
            // ends as false in the catch.
            val bibleName = splitab[3] // Bible name in short for, e.g. Joh (John), Mat (Matthew)...
            // Check if the Bible exists
            val books = BibleService.getInstance().books
            for (book in books) {
                // Unlike the other form, this needs an exact, case-sensitive match.
                if (bibleName == book.name) {
                    return true
                }
            }
            return false


        } catch (err: Exception) {
            AppLogger.logE(tag, err)
            return false
        }
    }
    //endregion
}
