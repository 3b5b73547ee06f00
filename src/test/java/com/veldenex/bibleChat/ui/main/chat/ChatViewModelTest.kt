package com.veldenex.bibleChat.ui.main.chat

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.ChatService
import com.veldenex.bibleChat.data.service.OpenAIChatService
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.ui.chat.ChatViewModel
import com.veldenex.bibleChat.ui.main.ui.history.HistoryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The chat tab's view model on the app's own services: ChatService on the Firestore stand-in, the token from the
// Functions stand-in (ChatProxyStarter) and the answer streamed by the chat server stand-in through OpenAIChatService.
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prompt = "You are a patient Bible teacher. Answer kindly."

    @Before
    fun setUp() {
        PrefsManager.createApplicationInstance(context)
        PaywallService.createApplicationInstance(context, "", "")
        OpenAIChatService.createApplicationInstance(context, context.getString(R.string.chat_api_base_url))
        val uid = runBlocking {
            // Signs out first, so each test gets a new anonymous user and its own user document.
            AccountServiceImplementation.getInstance().signOut()
            AccountServiceImplementation.getInstance().signUpAnonymous()
            UserService.getInstance().createFirestoreUserIfNeeded()
            AccountServiceImplementation.getInstance().getCurrentUserId()
        }
        // As DriverActivity does once signed in
        UserService.getInstance().initUserListener(uid)
        ChatService.getInstance().initChatListener(uid)
        until("the user's document") { UserService.getInstance().currentUserModel?.id == uid }
    }

    // Runs the main looper until the condition holds (the view model works on Dispatchers.IO and Main).
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun questions(count: Int) {
        runBlocking { UserService.getInstance().currentUserModel!!.updateAccountQuestions(count) }
        until("$count questions") { UserService.getInstance().currentUserModel?.accountQuestions == count }
    }

    // A view model with the chat started, its streamed text put into the last bubble as ChatMessageAdapter.updateLastMessage does.
    private fun chat(): ChatViewModel {
        val model = ChatViewModel()
        // Only an assistant bubble with non-empty streamed text is updated. observeForever needs
        // no lifecycle owner, and the model lives to the end of the test.
        model.lastChatMessage.observeForever { text ->
            val last = model.chatMessages.value?.lastOrNull()
            if (last != null && last.role == Role.assistant && text.isNotEmpty()) last.content = text
        }
        model.startChat(ChatModel(prompt = prompt))
        // Runs the main-thread work startChat posts.
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    private fun stored(model: ChatViewModel): List<ChatMessage> =
        runBlocking { ChatService.getInstance().getMessages(model.currentChat) }

    private fun ask(question: String): ChatViewModel {
        val model = chat()
        model.saveAndSendUserMessage(question)
        until("the answer to \"$question\" saved") {
            // The stream must be complete, the chat must be saved (it has an id) and a real
            // assistant reply, not "...", must be stored.
            model.isChatMessageComplete.value == true && model.currentChat.id != null &&
                stored(model).any { it.role == Role.assistant && it.content != "..." }
        }
        return model
    }

    @Test
    fun aServerErrorReachesTheViewModelsErrorHandling() {
        questions(3)
        val model = ask("Who was Moses?") // the chat server is up
        // Reset so the wait below sees the flag set again by the error path; left true from the
        // first answer, it would return at once.
        model.isChatMessageComplete.value = false
        // A token the Functions did not issue: the chat server answers 401 (retrofit2.HttpException)
        model.postData("Who was David?", arrayListOf(), "not-a-token", prompt, "gpt-3.5-turbo")
        until("the error handled") { model.isChatMessageComplete.value == true }
    }

    @Test
    fun aChatDeletedFromHistoryLeavesIt() {
        questions(3)
        val model = ask("What is faith?")
        val id = model.currentChat.id
        // HistoryViewModel is built only after the chat is in ChatService.chats, so its chatList
        // holds it.
        until("the chat in History") { ChatService.getInstance().chats.value.orEmpty().any { it.id == id } }

        // HistoryFragment shows ChatService's chats through HistoryViewModel.chatList; a swipe deletes
        val history = HistoryViewModel()
        // The index is the chat's position in chatList; delete takes that index.
        history.delete(history.chatList.value!!.indexOfFirst { it.id == id })
        until("the chat gone from History") { ChatService.getInstance().chats.value.orEmpty().none { it.id == id } }
    }
}
