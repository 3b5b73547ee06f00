/*
 * Runs the prayer-wall view models against Firebase Auth and Firestore under Robolectric, idling
 * the main looper after steps whose results arrive asynchronously. One test follows a prayer
 * request from submission to live sharing, then to the prayers written for it and the posting of
 * one on the wall. The others cover picking a prayer option, reacting and replying to a wall
 * prayer, and joining the live prayers feed. Documents are written straight to Firestore before
 * each view model is created, so it finds them when it loads.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.veldenex.bibleChat.ui.main.ui.prayerwall.joinliveprayer.JoinLivePrayerViewModel
import com.veldenex.bibleChat.ui.main.ui.prayerwall.joinliveprayer.PrayerAction
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.AddToPrayerWall
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.GenerateAnotherPrayer
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.PrayerViewModel
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.SeeNextPrayer
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.SelectAPrayer
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.TrailingOptionClicked
import com.veldenex.bibleChat.ui.main.ui.prayerwall.requestprayer.RequestPrayerAction
import com.veldenex.bibleChat.ui.main.ui.prayerwall.requestprayer.RequestPrayerViewModel
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.PrayerWallAction
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.SeePrayerViewModel
import com.veldenex.bibleChat.ui.main.ui.prayerwall.selectprayer.SelectPrayerAction
import com.veldenex.bibleChat.ui.main.ui.prayerwall.selectprayer.SelectPrayerViewModel
import com.veldenex.bibleChat.ui.main.ui.prayerwall.selectprayer.StringResource
import com.veldenex.bibleChat.ui.main.ui.prayerwall.shareliveprayer.ShareLivePrayerState
import com.veldenex.bibleChat.ui.main.ui.prayerwall.shareliveprayer.ShareLivePrayerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrayerWallTest {
    /**
     * The Application context that ShareLivePrayerViewModel and SelectPrayerViewModel take.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aSubmittedPrayerCountsDownUntilItIsLive() {
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        // An anonymous user gets the sign-in prompt instead of the share screen.
        assertTrue(ShareLivePrayerViewModel(app).state.value is ShareLivePrayerState.SignInToShare)

        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ruth@example.com", "secret1")
        shadowOf(Looper.getMainLooper()).idle()
        val request = RequestPrayerViewModel()
        // With 201 characters, the submit writes nothing to prayerRequests.
        request.perform(RequestPrayerAction.SetPrayer("x".repeat(201)))
        request.perform(RequestPrayerAction.SetName("Naomi"))
        request.perform(RequestPrayerAction.SubmitButtonClick)
        assertEquals(0, FirebaseFirestore.getInstance().collection("prayerRequests").get().result.size())

        // Only the prayer text changes. The name set earlier still applies, as the prayer checked
        // below mentions Naomi.
        request.perform(RequestPrayerAction.SetPrayer("Strength for the journey home"))
        request.perform(RequestPrayerAction.SubmitButtonClick)
        shadowOf(Looper.getMainLooper()).idle()

        // A new view model reads the request that was just submitted.
        val share = ShareLivePrayerViewModel(app)
        shadowOf(Looper.getMainLooper()).idle()
        val live = share.state.value as ShareLivePrayerState.ShareLivePrayer
        assertEquals("Strength for the journey home", live.message)
        // The countdown starts near 300. The range allows for a tick or two before this read.
        assertTrue(live.timerState in 298..300)

        // Prayers written for the request: at most three, then back to the first to choose; added without the name
        val prayers = PrayerViewModel()
        shadowOf(Looper.getMainLooper()).idle()
        // The first written prayer is for the requester and mentions the name.
        assertTrue(prayers.uiState.value.pages.single().text.contains("Naomi"))
        // Three more requests after the first still give three pages, so generation stops at three
        // and the view moves to the newest page, index 2.
        repeat(3) { prayers.onAction(GenerateAnotherPrayer) }
        assertEquals(3, prayers.uiState.value.pages.size)
        assertEquals(2, prayers.uiState.value.currentPage)
        // On the last page, moving on neither wraps nor passes the end.
        prayers.onAction(SeeNextPrayer)
        assertEquals(2, prayers.uiState.value.currentPage)
        prayers.onAction(SelectAPrayer)
        prayers.onAction(TrailingOptionClicked)
        prayers.onAction(AddToPrayerWall)
        // The post is found by the signed-in user's id; single() fails unless exactly one exists.
        val onWall = FirebaseFirestore.getInstance().collection("prayerWall")
            .whereEqualTo("userId", FirebaseAuth.getInstance().currentUser!!.uid).get().result.documents.single()
        assertEquals(prayers.uiState.value.pages[0].text, onWall.getString("text"))
        // The request's name is not copied into the wall post.
        assertNull(onWall.getString("name"))
    }

    @Test
    fun choosingASuggestedOrOwnPrayer() {
        val select = SelectPrayerViewModel(app)
        val suggested = select.state.value.prayerList.first()
        select.onAction(SelectPrayerAction.SelectPrayerOption(suggested))
        assertEquals(suggested, select.state.value.selectedPrayerOption)
        // A suggested option leaves the custom text null, not empty.
        assertNull(select.state.value.customPrayerText)

        select.onAction(SelectPrayerAction.SelectPrayerOption(select.state.value.prayerList.last()))
        // The last option starts an own prayer, so the custom text becomes "" rather than null.
        assertEquals("", select.state.value.customPrayerText)
        select.onAction(SelectPrayerAction.CustomPrayerTextChanged("For my neighbour"))
        select.onAction(SelectPrayerAction.RequestPrayer("For my neighbour"))
        val own = select.state.value.selectedPrayerOption!!
        assertEquals(StringResource.StringValue("For my neighbour"), own.title)
        // The own prayer is inserted just before the last option, and the custom text is cleared
        // again.
        assertEquals(own, select.state.value.prayerList[select.state.value.prayerList.size - 2])
        assertNull(select.state.value.customPrayerText)

        select.onAction(SelectPrayerAction.Dismiss)
        // Dismiss clears the selection.
        assertNull(select.state.value.selectedPrayerOption)
    }

    @Test
    fun seeingAPrayerOnTheWall() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lydia@example.com", "secret1")
        // The wall prayer is dated one minute (60,000 ms) ahead.
        FirebaseFirestore.getInstance().collection("prayerWall").document("p1")
            .set(mapOf("name" to "Anna", "text" to "For rain", "createdAt" to System.currentTimeMillis() + 60_000))
        shadowOf(Looper.getMainLooper()).idle()

        val see = SeePrayerViewModel()
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the prayer already counts one person praying.
        assertEquals(1, see.uiState.value.prayer.praying)
        see.onAction(PrayerWallAction.LikePrayer(true))
        see.onAction(PrayerWallAction.UpdateMessageText("Amen"))
        // The like adds a heart reaction, and the reply updates both the replies list and
        // comments_count.
        see.onAction(PrayerWallAction.SendReply)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("heart" to 1), see.uiState.value.prayer.reactions)
        assertEquals(listOf("Amen"), see.uiState.value.replies.map { it.text })
        assertEquals(1, see.uiState.value.prayer.comments_count)

        // Deleting the only reply and stopping praying bring both counters back to 0.
        see.onAction(PrayerWallAction.DeleteReply(see.uiState.value.replies.single()))
        see.onAction(PrayerWallAction.Deprayer)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), see.uiState.value.replies)
        assertEquals(0, see.uiState.value.prayer.comments_count)
        assertEquals(0, see.uiState.value.prayer.praying)
    }

    @Test
    fun joiningTheLivePrayers() {
        val wall = FirebaseFirestore.getInstance().collection("prayerWall")
        // Both prayers are dated an hour ahead, with j2 one millisecond later than j1.
        val later = System.currentTimeMillis() + 3_600_000
        wall.document("j1").set(mapOf("name" to "Eli", "text" to "For Hannah", "createdAt" to later))
        wall.document("j2").set(mapOf("text" to "For the harvest", "createdAt" to later + 1))
        shadowOf(Looper.getMainLooper()).idle()

        val live = JoinLivePrayerViewModel()
        shadowOf(Looper.getMainLooper()).idle()
        // Newest first: j2 leads, and since it has no name it shows as Anonymous.
        assertEquals(listOf("For the harvest", "For Hannah"), live.uiState.value.listItems!!.take(2).map { it.prayer_description })
        assertEquals("Anonymous", live.uiState.value.listItems!![0].displayName)
        // The swipe hint shows until it is dismissed.
        assertEquals(true, live.uiState.value.showSwipeHint)
        live.onAction(PrayerAction.OnPrayerSwipeUpHintDismissed)
        assertEquals(false, live.uiState.value.showSwipeHint)

        // Page 1 is j1, the Hannah prayer; the actions below apply to the current page.
        live.onAction(PrayerAction.UpdateCurrentPage(1))
        shadowOf(Looper.getMainLooper()).idle()
        // Joining twice still counts only one person praying.
        repeat(2) { live.onAction(PrayerAction.JoinConversation) }
        live.onAction(PrayerAction.React("pray"))
        live.onAction(PrayerAction.SendMessage("Amen"))
        shadowOf(Looper.getMainLooper()).idle()
        // The reaction, the comment count and the message all land on the current item.
        val hannah = live.uiState.value.listItems!![1]
        assertEquals(1, hannah.praying)
        assertEquals(mapOf("pray" to 1), hannah.reactions)
        assertEquals(1, hannah.comments_count)
        assertEquals(listOf("Amen"), live.uiState.value.messages.map { it.text })
    }
}
