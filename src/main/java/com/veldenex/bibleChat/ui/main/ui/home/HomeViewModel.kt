/*
 * Holds the home screen's state as LiveData and turns quick-action taps into new chats. init
 * fetches the shared PrefsManager and ApplicationRepository instances, then loads the user name,
 * token count, daily verse and the three quick-action lists. The review methods read the lateinit
 * prefsManager, so init must run before them. A quick-action tap stores the action and its
 * category, and later suggestion or own-question taps reuse that stored selection. Every chat
 * start ends with a ChatModel passed to DashboardViewModel.startChat.
 */
package com.veldenex.bibleChat.ui.main.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldenex.bibleChat.data.local.ApplicationRepository
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.DailyVerse
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel

class HomeViewModel : ViewModel() {
    /**
     * Assigned only in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prefsManager: PrefsManager
    private lateinit var applicationRepository: ApplicationRepository
    val username: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val dailyVerse: MutableLiveData<DailyVerse> by lazy {
        MutableLiveData<DailyVerse>()
    }
    val quickActionsCreateList: MutableLiveData<ArrayList<QuickAction>> by lazy {
        MutableLiveData<ArrayList<QuickAction>>()
    }
    val quickActionsAskList: MutableLiveData<ArrayList<QuickAction>> by lazy {
        MutableLiveData<ArrayList<QuickAction>>()
    }
    val quickActionsDiscoverList: MutableLiveData<ArrayList<QuickAction>> by lazy {
        MutableLiveData<ArrayList<QuickAction>>()
    }
    val selectedQuickAction: MutableLiveData<QuickAction?> by lazy {
        MutableLiveData<QuickAction?>(null)
    }
    val chatTokens: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(0)
    }
    /**
     * Category of the last tapped quick action, used when a suggestion or own-question tap starts
     * a chat; it stays "Create" until onQuickActionClick first runs.
     */
    private var selectedCategory: String = "Create"

    fun init() {
        prefsManager = PrefsManager.getInstance()
        applicationRepository = ApplicationRepository.getInstance()
        refreshUserData()
        dailyVerse.value = applicationRepository.dailyVerse
        quickActionsCreateList.value = applicationRepository.quickActionsCreate
        quickActionsAskList.value = applicationRepository.quickActionsAsk
        quickActionsDiscoverList.value = applicationRepository.quickActionsDiscover
    }

    fun onQuickActionClick(
        quickAction: QuickAction,
        category: String,
        dashboardViewModel: DashboardViewModel
    ) {
        selectedQuickAction.setValue(quickAction)
        selectedCategory = category
        // An action with suggestions waits for a suggestion or own-question tap, while an action
        // with only intros opens a chat at once, greeting as the assistant; if both lists are
        // empty, only the selection is stored.
        if (quickAction.suggestions.isEmpty() && !quickAction.intros.isEmpty()) {
            val intros = quickAction.intros
            // (0 until size).random() picks an index uniformly, for example 0, 1 or 2 when there
            // are three intros.
            val message = intros[(0 until intros.size).random()]
            startChatWithMessage(category, quickAction, message, Role.assistant, dashboardViewModel)
        }
    }

    fun onSuggestionClick(suggestion: String, dashboardViewModel: DashboardViewModel) {
        // Relies on onQuickActionClick having stored a selection before any suggestion is tapped.
        val selectedModel = selectedQuickAction.value!!
        startChatWithMessage(
            selectedCategory,
            selectedModel,
            suggestion,
            Role.user,
            dashboardViewModel
        )
    }

    fun onAskOwnQuestionClick(dashboardViewModel: DashboardViewModel) {
        val selectedModel = selectedQuickAction.value
        if (selectedModel == null) {
            return
        }
        val intros = selectedModel.intros
        // With no intros, a fixed greeting is used as the assistant's opening message.
        val message =
            if (intros.isEmpty()) "Hello, how may I assist you?" else intros[(0 until intros.size).random()]
        startChatWithMessage(
            selectedCategory,
            selectedModel,
            message,
            Role.assistant,
            dashboardViewModel
        )
    }

    /**
     * Wraps a single message from the given role in a one-element list so that every click path
     * goes through the list-based overload.
     */
    private fun startChatWithMessage(
        category: String,
        quickAction: QuickAction,
        startMessage: String,
        role: Role,
        dashboardViewModel: DashboardViewModel
    ) {
        startChatWithMessages(
            category, quickAction,
            arrayListOf(ChatMessage(role = role, content = startMessage)),
            dashboardViewModel
        )
    }

    fun startChatWithMessages(
        category: String, quickAction: QuickAction,
        startMessages: ArrayList<ChatMessage>, dashboardViewModel: DashboardViewModel
    ) {
        // The quick action's title becomes the chat's subcategory name and its prompt becomes the
        // chat prompt; suggestions keep ChatModel's default.
        val title = quickAction.title
        val prompt = quickAction.prompt
        dashboardViewModel.startChat(
            ChatModel(prompt = prompt, categoryName = category, subCategoryName = title, messages = startMessages)
        )
    }

    /**
     * Overload for callers that already have category, subcategory and prompt as strings and also
     * pass a suggestions list into the chat.
     */
    fun startChatWithMessages(
        category: String, subCategory: String, prompt: String, startMessages: ArrayList<ChatMessage>,
        suggestions: ArrayList<String>, dashboardViewModel: DashboardViewModel
    ) {
        dashboardViewModel.startChat(
            ChatModel(
                prompt = prompt,
                categoryName = category,
                subCategoryName = subCategory,
                messages = startMessages,
                suggestions = suggestions
            )
        )
    }

    /**
     * Can be called again after init to re-read user state; with no current user the name is empty
     * and a non-premium token count is 0.
     */
    fun refreshUserData() {
        val userModel = UserService.getInstance().currentUserModel
        username.setValue(userModel?.displayName ?: "")
        if (PaywallService.getInstance().isUserPremium) {
            // Negative token count marks a premium user
            chatTokens.setValue(-1000)
        } else {
            chatTokens.setValue(if (userModel != null) userModel.accountQuestions else 0)
        }
    }

    /**
     * True only for a signed-in user (non-empty id) who has not yet reviewed, and only when the
     * stored total leaves remainder 5 when divided by 6, e.g. 5, 11 or 17.
     */
    fun shouldDisplayReviewPrompt(): Boolean {
        if (AccountServiceImplementation.getInstance().getCurrentUserId().isNotEmpty()) {
            if (!prefsManager.getHasGivenReview()) {
                val totalMessages = prefsManager.getTotalChatMessages()
                if (totalMessages % 6 == 5) {
                    return true
                }
            }
        }
        return false
    }

    fun hasGivenReview() {
        prefsManager.setHasGivenReview()
    }

    fun reviewDismissed() {
        // Dismissal changes the message counter rather than the review flag, so
        // shouldDisplayReviewPrompt can still return true on a later check.
        prefsManager.increaseTotalMessages()
    }
}
