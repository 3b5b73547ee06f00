/*
 * Runs the Chat tab and the History screen of DashboardActivity end to end. setUp signs in a new
 * anonymous user, creates the user's Firestore document, starts the user and chat listeners, and
 * waits for the user document before building the activity. Helpers switch screens, lay out lists
 * to read their rows, and send a question by typing and clicking send. until drives the main
 * looper with its clock for up to 20 seconds. questions sets the free-question count each test
 * depends on: three lets answers stream, zero locks the chat.
 */
package com.veldenex.bibleChat.ui.main.chat

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.functions.FirebaseFunctions
import com.veldenex.bibleChat.createDriverActivitySingletons
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.ChatService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.chat.ChatFragment
import com.veldenex.bibleChat.ui.main.ui.history.HistoryFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The chat tab of DashboardActivity (ChatFragment on ChatViewModel) and History, on the app's own services: ChatService
// on the Firestore stand-in, the token from the Functions stand-in and the answer streamed by the chat server stand-in.
@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {

    private lateinit var activity: DashboardActivity

    @Before
    fun setUp() {
        createDriverActivitySingletons()
        // Signing out before signing up gives each test a new uid, so chats and counters from
        // earlier tests are not seen.
        val uid = runBlocking {
            AccountServiceImplementation.getInstance().signOut()
            AccountServiceImplementation.getInstance().signUpAnonymous()
            UserService.getInstance().createFirestoreUserIfNeeded()
            AccountServiceImplementation.getInstance().getCurrentUserId()
        }
        // As DriverActivity does once signed in
        UserService.getInstance().initUserListener(uid)
        ChatService.getInstance().initChatListener(uid)
        // The activity is built only after the listener has delivered the user's document, so
        // currentUserModel already holds this uid.
        until("the user's document") { UserService.getInstance().currentUserModel?.id == uid }
        activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    }

    // Runs the main looper, its clock going on (the screen's frames; Firestore's listeners come after them), until the condition holds
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun questions(count: Int) {
        // The write goes through the user model. The wait reads the value back from
        // currentUserModel, which changes only when the listener delivers the update.
        runBlocking { UserService.getInstance().currentUserModel!!.updateAccountQuestions(count) }
        until("$count questions") { UserService.getInstance().currentUserModel?.accountQuestions == count }
    }

    private inline fun <reified T : Fragment> shownFragment(): T {
        val navHost = activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        navHost.childFragmentManager.executePendingTransactions()
        // last() takes the most recently added fragment of type T in the nav host.
        return navHost.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun openChatTab(): ChatFragment {
        // Setting selectedItemId navigates as a tap on the Chat tab would.
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_chat
        return shownFragment()
    }

    // The rows of a list as laid out on a phone screen
    private fun rows(list: RecyclerView): List<View> {
        // A 4000-pixel height lets every row of these short lists be laid out. If any position has
        // no view, the !! fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map { list.layoutManager!!.findViewByPosition(it)!! }
    }

    /**
     * Texts are trimmed, so trailing whitespace during streaming does not affect comparisons.
     */
    private fun bubbles(chat: ChatFragment): List<String> =
        rows(chat.requireView().findViewById<RecyclerView>(R.id.chatMessages)!!).map { it.findViewById<TextView>(R.id.textView)!!.text.toString().trim() }

    private fun send(chat: ChatFragment, question: String) {
        chat.requireView().findViewById<EditText>(R.id.userText)!!.setText(question)
        chat.requireView().findViewById<View>(R.id.sendMessageBtn)!!.performClick()
    }

    // Sends the question and waits for the answer to be written; returns the last bubble's texts seen meanwhile
    private fun ask(chat: ChatFragment, question: String, answered: (String) -> Boolean): List<String> {
        send(chat, question)
        val seen = mutableListOf<String>()
        // A text is added to seen only when it differs from the last one recorded. seen is then
        // the sequence of distinct last-bubble texts, for example the question, then "...", then
        // growing prefixes of the answer. The wait ends when send is enabled again and the last
        // text passes answered.
        until("the answer to \"$question\"") {
            bubbles(chat).lastOrNull()?.let { if (seen.lastOrNull() != it) seen.add(it) }
            chat.requireView().findViewById<View>(R.id.sendMessageBtn)!!.isEnabled && seen.lastOrNull()?.let(answered) == true
        }
        return seen
    }

    @Test
    fun fromTheChatTabAQuestionGetsAStreamedAnswerThatDependsOnIt() {
        // The counter starts at three. After the two answers below it is expected to read 1.
        questions(3)
        val chat = openChatTab()
        val seen = ask(chat, "What does the Bible say about forgiveness?") { it.contains("forgiveness.") }
        val answer = seen.last()
        // It streamed in: the bubble grew word by word up to the answer
        val growing = seen.filter { it != "..." }
        // Without the "..." placeholder there must be at least two texts, each starting with the
        // one before. That shows the answer arrived in parts.
        assertTrue(seen.toString(), growing.size > 1 && growing.zipWithNext().all { (a, b) -> b.startsWith(a.trim()) })
        // Only two bubbles remain, the question and the answer, with the placeholder replaced.
        assertEquals(listOf("What does the Bible say about forgiveness?", answer), bubbles(chat))

        val other = ask(chat, "How can I overcome anxiety?") { it.contains("anxiety.") }.last()
        // Different questions give different answers, so the reply depends on what was asked.
        assertNotEquals(answer, other)
        assertEquals(4, bubbles(chat).size)
        until("the free question counter") { UserService.getInstance().currentUserModel?.accountQuestions == 1 }
    }

    private fun openHistory(): HistoryFragment {
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment)
            .navController.navigate(R.id.navigation_history)
        return shownFragment()
    }

    @Test
    fun anEmptyHistoryShowsTheWordStreak() {
        val history = openHistory()
        // With no chats saved, the composeView is shown and the list has no items.
        assertEquals(View.VISIBLE, history.binding.composeView.visibility)
        assertEquals(0, history.binding.chatMessages.adapter!!.itemCount)
    }

    @Test
    fun theSavedChatAppearsInHistoryAndOpens() {
        questions(3)
        val answer = ask(openChatTab(), "What is faith?") { it.contains("faith.") }.last()
        // Waits until ChatService lists a chat whose lastMessage is the answer, so History has a
        // row to show.
        until("the chat saved") { ChatService.getInstance().chats.value.orEmpty().any { it.lastMessage == answer } }

        val history = openHistory()
        assertEquals(View.GONE, history.binding.composeView.visibility)
        val row = rows(history.binding.chatMessages)
            .first { it.findViewById<TextView>(R.id.lastMessage)!!.text.toString() == answer }
        // Clicking the row must select the Chat tab and show both saved messages. runCatching
        // covers polls made while no ChatFragment is ready yet.
        row.findViewById<View>(R.id.clickableLayout)!!.performClick()

        until("the chat opened in the chat tab") {
            activity.binding.bottomNavigation.selectedItemId == R.id.navigation_chat &&
                runCatching { bubbles(shownFragment<ChatFragment>()) }.getOrNull() == listOf("What is faith?", answer)
        }
    }

    @Test
    fun aFreeUserOutOfQuestionsIsLocked() {
        // With zero questions, every send must end with the last row showing its composeView. Two
        // sends check that the lock holds on repeat.
        questions(0)
        val chat = openChatTab()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.chatMessages)!!
        for (question in listOf("Who was Moses?", "Who was David?")) {
            send(chat, question)
            until("the lock") {
                chat.requireView().findViewById<View>(R.id.sendMessageBtn)!!.isEnabled &&
                    rows(list).last().findViewById<View>(R.id.composeView)?.visibility == View.VISIBLE
            }
        }
        // A question asked while locked is not saved as any chat's lastMessage.
        assertTrue(ChatService.getInstance().chats.value.orEmpty().none { it.lastMessage?.contains("Moses") == true })
    }

    @Test
    fun aFailingTokenCallReachesTheChatsErrorHandling() {
        questions(3)
        FirebaseFunctions.getInstance() // the stand-in's callables registered, then the token's replaced by a failing one
        FirebaseFunctions.register("generateOpenAITokenOnCall") { throw IllegalStateException("UNAVAILABLE") }
        try {
            ask(openChatTab(), "Who was Moses?") { it == "An error has occurred!" }
        } finally {
            // In finally, so the callables are registered again even when the wait fails, leaving
            // the token callable restored for later tests.
            standin.CloudFunctions.registerAll()
        }
    }
}
