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
import org.junit.Assert.assertNotEquals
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
    private fun chat(streamed: MutableList<String> = mutableListOf()): ChatViewModel {
        val model = ChatViewModel()
        model.lastChatMessage.observeForever { text ->
            streamed.add(text)
            val last = model.chatMessages.value?.lastOrNull()
            if (last != null && last.role == Role.assistant && text.isNotEmpty()) last.content = text
        }
        model.startChat(ChatModel(prompt = prompt))
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    private fun stored(model: ChatViewModel): List<ChatMessage> =
        runBlocking { ChatService.getInstance().getMessages(model.currentChat) }

    private fun ask(question: String): Pair<ChatViewModel, List<String>> {
        val streamed = mutableListOf<String>()
        val model = chat(streamed)
        model.saveAndSendUserMessage(question)
        until("the answer to \"$question\" saved") {
            model.isChatMessageComplete.value == true && model.currentChat.id != null &&
                stored(model).any { it.role == Role.assistant && it.content != "..." }
        }
        return model to streamed
    }

    @Test
    fun aQuestionGetsAStreamedAnswerSavedInTheChatAndShownInHistory() {
        questions(3)
        val (model, streamed) = ask("What does the Bible say about forgiveness?")

        val messages = stored(model)
        assertEquals(listOf(Role.user, Role.assistant), messages.map { it.role })
        assertEquals("What does the Bible say about forgiveness?", messages[0].content)
        val answer = messages[1].content
        assertTrue(answer, answer.contains("forgiveness", ignoreCase = true))
        // Streamed in: the text shown grew up to the saved answer (collectLatest drops the chunks the main thread
        // had no turn to show, so how many steps are seen here depends on timing)
        val growing = streamed.filter { it.isNotEmpty() }.distinct()
        assertEquals(answer, growing.last())
        assertTrue(growing.zipWithNext().all { (a, b) -> b.startsWith(a) })

        // One free question spent
        until("the question counter") { UserService.getInstance().currentUserModel?.accountQuestions == 2 }

        // The chat is in History (ChatService.chats, what HistoryViewModel/HistoryAdapter show)
        until("the chat in History") {
            ChatService.getInstance().chats.value.orEmpty().any { it.id == model.currentChat.id && it.lastMessage == answer }
        }

        // Another question, another answer
        val (other, _) = ask("How can I overcome anxiety?")
        val otherAnswer = stored(other).last().content
        assertTrue(otherAnswer, otherAnswer.contains("anxiety", ignoreCase = true))
        assertNotEquals(answer, otherAnswer)
    }

    @Test
    fun aFreeUserOutOfQuestionsIsLocked() {
        questions(0)
        val model = chat()
        model.saveAndSendUserMessage("Who was Moses?")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, model.noTokensLeft.value)
        until("the request to end") { model.isChatMessageComplete.value == true }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("still locked", true, model.noTokensLeft.value)
        assertTrue("nothing saved for a locked user", model.currentChat.id == null || stored(model).isEmpty())
    }

    @Test
    fun aServerErrorReachesTheViewModelsErrorHandling() {
        questions(3)
        val (model, _) = ask("Who was Moses?") // the chat server is up
        model.isChatMessageComplete.value = false
        // A token the Functions did not issue: the chat server answers 401 (retrofit2.HttpException)
        model.postData("Who was David?", arrayListOf(), "not-a-token", prompt, "gpt-3.5-turbo")
        until("the error handled") { model.isChatMessageComplete.value == true }
    }

    @Test
    fun aChatDeletedFromHistoryLeavesIt() {
        questions(3)
        val (model, _) = ask("What is faith?")
        val id = model.currentChat.id
        until("the chat in History") { ChatService.getInstance().chats.value.orEmpty().any { it.id == id } }

        // HistoryFragment shows ChatService's chats through HistoryViewModel.chatList
        val history = HistoryViewModel()
        history.chatList.value = ChatService.getInstance().chats.value
        history.delete(history.chatList.value!!.indexOfFirst { it.id == id })
        until("the chat gone from History") { ChatService.getInstance().chats.value.orEmpty().none { it.id == id } }
    }
}
