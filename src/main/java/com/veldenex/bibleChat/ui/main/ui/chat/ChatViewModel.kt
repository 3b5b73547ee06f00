/*
 * Runs a chat screen: it keeps the conversation, the suggested prompts and the assistant's
 * streamed reply in LiveData, and sends each user question to a chat-completion service. A user
 * message is appended first, then requestOpenAIResponse adds a "..." assistant placeholder, checks
 * the non-premium question count and launches the request on the IO dispatcher. postData builds
 * the request with a system prompt in front of the history and collects the response flow into one
 * shared StringBuilder. saveLastMessage later copies the finished text from lastChatMessage into
 * the trailing assistant message before storing it.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.data.openai.domain.model.request.ChatGPTRequest
import com.veldenex.bibleChat.data.openai.domain.model.request.MessageBody
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.ChatService
import com.veldenex.bibleChat.data.service.OpenAIChatService
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.utils.logging.AppLogger

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class ChatViewModel : ViewModel() {
    /**
     * These jobs are kept so close can cancel them. coroutine and responseCoroutine run in
     * standalone IO scopes rather than viewModelScope, so clearing the ViewModel does not stop
     * them.
     */
    private var coroutine: Job? = null
    private var responseCoroutine: Job? = null
    private var textAnimationCoroutine: Job? = null

    internal val tag = javaClass.simpleName

    internal val chatService = ChatService.getInstance()
    internal val openAIChatService = OpenAIChatService.getInstance()

    private val userId = AccountServiceImplementation.getInstance().getCurrentUserId()

    val chatMessages: MutableLiveData<ArrayList<ChatMessage>> by lazy(ChatViewModelChatMessagesClosure2)
    val chatSuggestedMessages: MutableLiveData<ArrayList<String>> by lazy(ChatViewModelChatSuggestedMessagesClosure2)
    val lastChatMessage: MutableLiveData<String> by lazy(ChatViewModelLastChatMessageClosure2)
    /**
     * Starts as true, but startChat overwrites it with the saved preference.
     */
    val displayChatSuggestions = MutableLiveData(true)
    val isChatMessageComplete = MutableLiveData(true)

    val noTokensLeft = MutableLiveData(false)

    var currentChat = ChatModel()

    /**
     * Mirrors noTokensLeft as a plain field. While it is false, saveLastMessage stores nothing.
     */
    internal var userHasTokensLeft = true

    /**
     * The token flags are reset here so an earlier chat's out-of-questions state does not carry
     * into the new one.
     */
    fun startChat(newChat: ChatModel) {
        displayChatSuggestions.value = PrefsManager.getInstance().getDisplayChatSuggestions()
        noTokensLeft.value = false
        userHasTokensLeft = true

        viewModelScope.launch(block = ChatViewModelStartChatClosure(newChat, this))
    }

    /**
     * Mutates the current list in place and then reassigns it to itself so observers fire. An
     * assistant entry always gets "..." as content and clears lastChatMessage so the streamed text
     * starts empty. Other roles add nothing but still notify. If the list is null, nothing is
     * added.
     */
    private fun addNewMessage(chatMessage: ChatMessage) {
        when (chatMessage.role) {
            Role.user -> {
                chatMessages.value?.add(chatMessage)
            }

            Role.assistant -> {
                lastChatMessage.value = ""
                chatMessage.content = "..."
                chatMessages.value?.add(chatMessage)
            }

            else -> {
            }
        }
        chatMessages.value = chatMessages.value
    }

    /**
     * Returns without any request or animation for an empty list. A trailing user message is
     * resent with a 400 ms delay instead of the default 200.
     */
    internal fun prepareLastMessage(messages: ArrayList<ChatMessage>) {
        if (messages.isEmpty()) return

        val lastInConversation = messages.last()
        val lastMessageSuggested = lastInConversation.content

        // A trailing user message still needs an answer; otherwise just replay the last reply
        if (lastInConversation.role == Role.user) {
            requestOpenAIResponse(lastInConversation, 400)
        } else {
            animateLastMessage(lastMessageSuggested)
        }
    }

    private fun animateLastMessage(text: String) {
        textAnimationCoroutine = viewModelScope.launch(block = ChatViewModelAnimateLastMessageClosure(text, this))
    }

    /**
     * Flips the flag and persists it. The !! relies on the LiveData having been created with a
     * non-null value.
     */
    fun onPromptRecommendationBtnClick() {
        displayChatSuggestions.value = displayChatSuggestions.value!!.not()
        PrefsManager.getInstance().saveDisplayChatSuggestions(displayChatSuggestions.value!!)
    }

    /**
     * Clears only the displayed state; running jobs keep going until close is called.
     */
    fun reset() {
        displayChatSuggestions.value = true
        chatSuggestedMessages.value = arrayListOf()
        chatMessages.value = arrayListOf()
        lastChatMessage.value = ""
    }

    fun close() {
        coroutine?.cancel()
        textAnimationCoroutine?.cancel()
        responseCoroutine?.cancel()
    }

    fun saveAndSendUserMessage(userInput: String, delay: Long = 200) {
        saveAndSendUserMessage(
            ChatMessage(
                role = Role.user,
                content = userInput
            ), delay
        )
    }

    /**
     * The user message is shown before requestOpenAIResponse appends the assistant placeholder, so
     * the placeholder always follows it.
     */
    fun saveAndSendUserMessage(chatMessage: ChatMessage, delay: Long = 200) {
        addNewMessage(chatMessage)
        requestOpenAIResponse(chatMessage, delay)
    }

    /**
     * Blank input returns before any state changes, so no placeholder appears. Otherwise the input
     * is locked, the suggestions are cleared and the placeholder is added before the background
     * request starts.
     */
    private fun requestOpenAIResponse(newChatMessage: ChatMessage, delayDuration: Long) {
        val input = newChatMessage.content

        if (input.isEmpty()) {
            AppLogger.logD(tag, "Cannot send an empty message")
            return
        }

        isChatMessageComplete.value = false
        chatSuggestedMessages.value = arrayListOf()

        addNewMessage(ChatMessage(role = Role.assistant, content = "..."))

        // For non-premium users with accountQuestions at 0 or below, suggestions are hidden and
        // both no-token flags are set. The request is still launched afterwards. The !! throws if
        // no user model is loaded.
        if (!PaywallService.getInstance().isUserPremium) {
            val accountQuestions = UserService.getInstance().currentUserModel!!.accountQuestions

            if (accountQuestions <= 0) {
                displayChatSuggestions.value = false
                noTokensLeft.postValue(true)
                userHasTokensLeft = false
            }
        }

        coroutine = CoroutineScope(Dispatchers.IO).launch(
            block = ChatViewModelRequestOpenAIResponseClosure(delayDuration, this, newChatMessage)
        )
    }

    /**
     * Each history entry is mapped using role.toString(), and the system prompt is put at index 0.
     * For example, [user A, assistant B, user C] is sent as [system, user A, assistant B, user C].
     */
    internal fun postData(
        input: String,
        history: ArrayList<ChatMessage>,
        token: String,
        prompt: String,
        model: String
    ) {
        val historyFlow = history.map { item ->
            MessageBody(role = item.role.toString(), content = item.content)
        }
        val temp = historyFlow.toMutableList()
        // history already ends with the question (input): it is sent once
        temp.add(0, MessageBody(role = "system", content = prompt))

        val req = ChatGPTRequest(
            model = model,
            messages = temp,
            requesterId = userId
        )

        // Each call replaces the stored job reference without cancelling the previous job.
        // collectLatest cancels handling of an emission when a newer one arrives, while
        // responseBuilder persists across all emissions.
        responseCoroutine = CoroutineScope(Dispatchers.IO).launch {
            val responseBuilder = StringBuilder()

            try {
                openAIChatService.getDataSimple(req, token)
                    .collectLatest(ChatViewModelPostDataClosure1x1(this@ChatViewModel, responseBuilder))
            } catch (e: Exception) { // IOException, and the server's errors (retrofit2.HttpException)
                AppLogger.logE(tag, e.localizedMessage ?: "", e)

                // Failures are handled on the main thread because they touch UI-bound state.
                withContext(Dispatchers.Main, ChatViewModelPostDataClosure1x2(this@ChatViewModel))
            }
        }
    }

    fun updateChat(suggestions: ArrayList<String>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO, ChatViewModelUpdateChatClosure1x1(this@ChatViewModel, suggestions))
        }
    }

    /**
     * Waits 200 ms before reading the list. last() throws if the list is empty. The streamed text
     * replaces the assistant's content only when it is non-empty, so a reply that received nothing
     * is stored as "...". Each save also increments the stored message total.
     */
    internal suspend fun saveLastMessage() {
        if (userHasTokensLeft) {
            withContext(Dispatchers.IO) {
                delay(200)
                val lastInConversation = chatMessages.value!!.last()
                if (lastInConversation.role == Role.assistant) {
                    lastChatMessage.value?.takeIf { it.isNotEmpty() }?.let { lastInConversation.content = it }
                }

                chatService.saveChatMessage(currentChat, lastInConversation)
                PrefsManager.getInstance().increaseTotalMessages()
            }
        }
    }

    /**
     * Premium is recorded locally and the out-of-tokens state is cleared on the main thread before
     * the IO work runs.
     */
    fun userBecamePremium() {
        PaywallService.getInstance().setUserPremium()

        noTokensLeft.value = false
        userHasTokensLeft = true

        viewModelScope.launch {
            withContext(Dispatchers.IO, ChatViewModelUserBecamePremiumClosure1x1(this@ChatViewModel))
        }
    }

    fun userAddedQuestions() {
        noTokensLeft.value = false
        userHasTokensLeft = true

        viewModelScope.launch {
            withContext(Dispatchers.IO, ChatViewModelUserAddedQuestionsClosure1x1(this@ChatViewModel))
        }
    }

    fun updateMessage(message: ChatMessage) {
        chatService.updateChatMessage(currentChat, message)
    }

    /**
     * A null isFavorite counts as false, so the first toggle stores true. The remote update is
     * sent before the local field changes, and the new state is returned.
     */
    fun bookmarkToggle(): Boolean {
        val isFavorite = currentChat.isFavorite ?: false
        chatService.updateChat(currentChat, hashMapOf("isFavorite" to isFavorite.not()))
        currentChat.isFavorite = !isFavorite

        return !isFavorite
    }

    /**
     * Subtracts one question and does nothing when no user model is loaded. The count is not
     * clamped here; requestOpenAIResponse treats any value of 0 or below as none left.
     */
    internal suspend fun useChatToken() {
        UserService.getInstance().currentUserModel?.let {
            it.updateAccountQuestions(it.accountQuestions - 1)
        }
    }
}
