/*
 * Exercises the chat end to end. token() runs ChatProxyStarter for a one-message chat and idles
 * the main looper until its listener has given a token or a failure. ask() sends a
 * system-plus-user request with that token through OpenAIChatService.getDataSimple and collects
 * every streamed chunk, and text() joins their deltas into the answer. A token must be fetched
 * before ask, and the first fetch is also what gets the chat server running. signIn gives every
 * test a fresh anonymous user, whose id goes into each request as requesterId.
 */
package com.veldenex.bibleChat.data.service

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.ChatProxyStarter
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.data.openai.domain.model.request.ChatGPTRequest
import com.veldenex.bibleChat.data.openai.domain.model.request.MessageBody
import com.veldenex.bibleChat.data.openai.domain.model.response.ChatGPTResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

// The chat through the app's own client: a token from ChatProxyStarter (the Functions stand-in, which starts the
// chat server stand-in), then OpenAIChatService.getDataSimple streaming from the base URL of the app's setting.
@RunWith(RobolectricTestRunner::class)
class OpenAIChatServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prompt = "You are a patient Bible teacher. Answer kindly."

    @Before
    fun signIn() = runBlocking {
        PrefsManager.createApplicationInstance(context)
        AccountServiceImplementation.getInstance().signOut()
        AccountServiceImplementation.getInstance().signUpAnonymous()
    }

    private fun token(question: String): String {
        // The id comes from question.hashCode(), so asking the same question twice gives the same
        // chat id.
        val chat = ChatModel(id = "chat-" + question.hashCode(), prompt = prompt)
        val messages = arrayListOf(ChatMessage(id = "message-1", role = Role.user, content = question))
        // Both are set from inside the listener object and read only after the looper has been
        // idled.
        var issued: String? = null
        var failure: String? = null
        ChatProxyStarter(chat, messages, object : ChatProxyStarter.ChatStreamListener {
            override fun onComplete(token: String) { issued = token }
            override fun onFailure(localizedMessage: String) { failure = localizedMessage }
        })
        // If neither callback has run by the time the looper is idle, issued stays null and the
        // final !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        // Checked first, so a refused start fails with the server's message instead of a bare
        // NullPointerException.
        assertEquals(null, failure)
        return issued!!
    }

    private fun ask(question: String, token: String): List<ChatGPTResponse> {
        // A new instance on every call, built from the base URL in the app's string resource.
        val service = OpenAIChatService.createApplicationInstance(context, context.getString(R.string.chat_api_base_url))
        val request = ChatGPTRequest(
            model = "gpt-3.5-turbo",
            messages = listOf(MessageBody("system", prompt), MessageBody("user", question)),
            requesterId = AccountServiceImplementation.getInstance().getCurrentUserId(),
        )
        // The flow runs on Dispatchers.IO, off the Robolectric main thread. toList blocks until
        // the flow completes, so the result holds the whole answer.
        return runBlocking(Dispatchers.IO) { service.getDataSimple(request, token).toList() }
    }

    private fun text(chunks: List<ChatGPTResponse>) =
        chunks.joinToString("") { chunk -> chunk.choices.orEmpty().joinToString("") { it.delta?.content ?: "" } }

    @Test
    fun theAnswerStreamsInAndFollowsTheQuestion() {
        val forgiveness = "What does the Bible say about forgiveness?"
        val anxiety = "How can I overcome anxiety and worry?"
        // Each question gets its own token, issued for that question's chat.
        val first = ask(forgiveness, token(forgiveness))
        val second = ask(anxiety, token(anxiety))

        for (chunks in listOf(first, second)) {
            assertTrue("streamed word by word", chunks.size > 10)
            assertTrue(chunks.last().isEndOfTransmission)
            // The end marker must come exactly once and as the last chunk. Together with more than
            // 10 chunks, this shows a real stream rather than one reply.
            assertEquals(1, chunks.count { it.isEndOfTransmission })
        }
        val firstAnswer = text(first)
        val secondAnswer = text(second)
        assertTrue(firstAnswer, firstAnswer.contains("you asked about forgiveness.") && !firstAnswer.contains("anxiety"))
        assertTrue(secondAnswer, secondAnswer.contains("you asked about anxiety and worry.") && !secondAnswer.contains("forgiveness"))
        // The answer opens by echoing the role set in the system prompt, so the prompt reaches the
        // server.
        assertTrue(firstAnswer, firstAnswer.startsWith("Speaking as a patient Bible teacher:"))
        assertNotEquals(firstAnswer, secondAnswer)
        // A third request with a newly issued token for the forgiveness question must reproduce
        // the first answer character for character.
        assertEquals("the same question, the same answer", firstAnswer, text(ask(forgiveness, token(forgiveness))))
    }

    @Test
    fun aTokenTheFunctionsDidNotIssueIsRefused() {
        token("Who was Moses?") // the chat server is up
        // Retrofit's suspend call throws HttpException on the 401, before getDataSimple's flow reads or emits a chunk.
        val error = assertThrows(HttpException::class.java) { ask("Who was Moses?", "not-a-token") }
        // The status must be 401 exactly, not just any HTTP failure.
        assertEquals(401, error.code())
    }
}
