/*
 * Acts as the dashboard's ViewModel. It holds the selected chat in LiveData and runs user,
 * question-quota and paywall work as coroutines in viewModelScope, so that work is cancelled when
 * the ViewModel is cleared. The chat flows through startChat, getMessagesForChat and reset, which
 * all write the same LiveData. Call initNotificationStrings before refreshAccountQuestions,
 * because a reset only schedules the free-questions reminder once a title is stored.
 */
package com.veldenex.bibleChat.ui.main.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnodex.models.SelnodexPaywallProduct
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.service.ChatService
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.PersonalizedJourneyService
import com.veldenex.bibleChat.data.service.StudyPlanService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.notification.AppNotificationManager
import com.veldenex.bibleChat.utils.notification.AppNotificationRepository
import com.veldenex.bibleChat.utils.notification.NotificationType
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {
    internal val TAG = "DashboardViewModel"

    /**
     * Observers can receive null here, because reset clears the value. getMessagesForChat posts
     * back the same object it was given, after filling in its messages.
     */
    val chat: MutableLiveData<ChatModel> by lazy {
        MutableLiveData<ChatModel>()
    }

    var shouldNavigateHome = false // HomeFragment goes on to NewHomeFragment when set; nothing in this version sets it

    /**
     * These stay empty until initNotificationStrings runs. While the title is empty,
     * refreshAccountQuestions skips scheduling the reminder.
     */
    private var chatNotificationTitle = ""
    private var chatNotificationDescription = ""

    fun initNotificationStrings(title: String, description: String) {
        chatNotificationTitle = title
        chatNotificationDescription = description
    }

    /**
     * Set the chat to display
     * @param selectedChat The chat model to display
     */
    fun startChat(selectedChat: ChatModel) {
        chat.value = selectedChat
    }

    /**
     * Reset the view model to the initial state
     */
    fun reset() {
        chat.value = null
    }

    /**
     * The allow flag and the declined flag are always stored as opposites, so allowing clears the
     * declined state and refusing sets it.
     */
    fun checkNotificationPermissions(isAllow : Boolean) {
        AppNotificationRepository.getInstance()
            .setAppReminderAllow(isAllow)
        AppNotificationRepository.getInstance()
            .setDeclinedRationalPermission(!isAllow)
    }

    /**
     * Populate the chat with messages
     * @param selectedChat The chat model to retrieve messages for
     */
    fun getMessagesForChat(selectedChat: ChatModel) {
        viewModelScope.launch {
            try {
                selectedChat.messages =
                    ChatService.getInstance().getMessages(selectedChat)
                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // here. If getMessages throws, the exception is only logged and the chat LiveData
                // keeps its previous value.
                chat.value = selectedChat
            } catch (e: Exception) {
                AppLogger.logD("HVM", "Exception")
            }
        }
    }

    /**
     * Update user data with parameters
     * @param updateParams Dictionary with parameters to update
     */
    fun updateUser(updateParams: Map<String, String>) {
        // The update itself is done by the closure object passed as the coroutine block.
        viewModelScope.launch(block = DashboardViewModelUpdateUserClosure(updateParams))
    }

    /**
     * Update user data with chosen free user flag
     * @param isFree True if user is a free user
     */
    fun updateUserAsFree(isFree : Boolean) {
        AppLogger.logD(TAG, "Updating user data free user [$isFree]")
        viewModelScope.launch(block = DashboardViewModelUpdateUserAsFreeClosure(isFree, this))
    }

    fun isDateUpdatedForJourney(): Boolean {
        // With no current personalized plan, this returns false straight away.
        val currentPlan = PersonalizedJourneyService.getInstance().personalizedPlanFlow.value?: return false
        // Both conditions must hold. For example, a plan started 3 days ago passes the 3 < 7 check
        // but still returns false unless isDateUpdated is true.
        return if (isDateUpdated() && DateUtils.daysSinceStart(currentPlan.startedOn) < 7) true else false
    }

    fun isDateUpdated(): Boolean {
        val launchDate = GlobalData.launchDate

        // This is true only on a later calendar day than the launch date. A launch earlier today
        // returns false even though the current time is after it.
        return Date().after(launchDate)
                && !DateUtils.areDatesEqualByYearMonthDay(launchDate, Date())
    }


    fun refreshAccountQuestions() {
        AppLogger.logD(TAG, "updateAccountQuestions")
        viewModelScope.launch {
            val today = Date().time
            val usr = UserService.getInstance().currentUserModel ?: return@launch
            // Reset when no reset date is set yet or when it has already passed
            if (usr.questionsResetDate == 0L
                || ((usr.questionsResetDate - today) / 8.64E7f) < 0
            ) {
                // The returned millis value is the next reset date, and the reminder is scheduled
                // for that moment.
                val nextDateMillis = usr.updateAccountQuestionsResetDate(today)
                if(!PaywallService.getInstance().isUserPremium
                    && chatNotificationTitle.isNotEmpty()) {
                    AppNotificationManager.getInstance()?.scheduleExactNotification(
                        nextDateMillis,
                        chatNotificationTitle,
                        chatNotificationDescription,
                        null,
                        NotificationType.FREE_QUESTIONS.getNotificationID(),
                        NotificationType.FREE_QUESTIONS.getChannelID()
                    )
                }
                val freeQuestionAmount = usr.accountFreeQuestionsDaily
                // This refills the remaining questions to the user's daily allowance.
                usr.updateAccountQuestionsGuarded(freeQuestionAmount)
            }

        }
    }

    fun initUserData() {
        AppLogger.logD(TAG, "initUserData")
        // Without a current user, nothing is launched.
        val usr = UserService.getInstance().currentUserModel ?: return
        viewModelScope.launch {
            val dataToSave: MutableMap<String, Any> = mutableMapOf()
            val defaultFreeQuestions = Firebase.remoteConfig
                .getLong("android_free_daily_questions").toInt()
            if (usr.accountFreeQuestionsDaily == 0) {
                // The remote config value is only used when the user has no daily allowance stored
                // yet.
                dataToSave["accountFreeQuestionsDaily"] = defaultFreeQuestions
            }
            if (usr.accountQuestions == 0) {
                val localQuestionsRemaining = PrefsManager.getInstance().getMessagesRemainingToday()
                // This takes the larger of the locally stored remaining count and the default. For
                // example, local 5 and default 3 give 5, while local 2 gives 3.
                dataToSave["accountQuestions"] = if(localQuestionsRemaining > defaultFreeQuestions) {
                    localQuestionsRemaining
                } else {
                    defaultFreeQuestions
                }
            }
            // The user is only written to when at least one field needed filling.
            if (dataToSave.isNotEmpty()) {
                usr.update(dataToSave)
            }
        }
    }

    fun findBibleStudy(studyID: String): BibleStudy? {
        // This returns the first study with a matching id, or null if none matches.
        return StudyPlanService.getInstance().bibleStudyList.find { it.studyId == studyID }
    }

    fun getSubscriptions(onCompletion: (ArrayList<SelnodexPaywallProduct>) -> Unit) {
        viewModelScope.launch {
            // Wait up to 9 seconds for the subscriptions to be loaded
            var tries = 0
            // This checks up to 9 times, one second apart, and stops early once the products are
            // loaded. If they are still null after that, onCompletion is never called.
            while (PaywallService.getInstance().onboardingPaywallSubscriptions == null && tries < 9) {
                delay(1000)
                tries++
            }
            PaywallService.getInstance().onboardingPaywallSubscriptions?.let {
                onCompletion(it)
            }
        }
    }

    fun onQuestionBuySuccess(count: Int) {
        viewModelScope.launch {
            // When there is no current user, the purchased questions are not added anywhere.
            UserService.getInstance().currentUserModel?.addToUserQuestions(count)
        }
    }
}
