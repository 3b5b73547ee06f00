/*
 * Shows the newest prayer-wall entry and lets the user pray, react, reply and share. On creation,
 * a coroutine finds that document and increments its praying counter. Every counter change goes
 * through change, which updates the field and then reloads the document and its replies into
 * PrayerUiState. onAction does nothing until the document is known. One-off UI events go out on a
 * buffered SharedFlow. Back navigation and sharing need an activity passed in through bindActivity
 * beforehand.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.PrayerViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

data class PrayerBackground(val thumb: String)

data class PrayerMessage(val id: String, val userId: String?, val text: String)

data class Prayer(
    val name: String? = null,
    val text: String = "",
    val backgrounds: List<PrayerBackground> = emptyList(),
    val reactions: Map<String, Int>? = null,
    val praying: Int = 0,
    val comments_count: Int = 0,
    val realMessages: List<PrayerMessage>? = null,
)

/** The prayer shown, the others' replies in [Prayer.realMessages], the user's own (deletable) in [replies]. */
data class PrayerUiState(val prayer: Prayer = Prayer(), val replies: List<PrayerMessage> = emptyList(), val messageText: String = "")

sealed interface PrayerEffectUi {
    data class ShowToast(val text: String) : PrayerEffectUi
    data class SetStatusBarColor(val isLight: Boolean) : PrayerEffectUi
}

sealed interface PrayerWallAction {
    data object Deprayer : PrayerWallAction
    data class LikePrayer(val liked: Boolean) : PrayerWallAction
    data object Share : PrayerWallAction
    data class UpdateMessageText(val message: String) : PrayerWallAction
    data class DeleteReply(val reply: PrayerMessage) : PrayerWallAction
    data object SendReply : PrayerWallAction
}

/**
 * The latest prayer on the prayer wall: opening it counts the user among those praying, closing it (Deprayer)
 * takes them off and leaves; hearts, replies (sent and deleted, counted in comments_count) and sharing.
 */
class SeePrayerViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(PrayerUiState())
    val uiState: StateFlow<PrayerUiState> = _uiState
    /**
     * The extra buffer lets tryEmit return without suspending when collectors are slow. With no
     * replay, only collectors already subscribed see an event.
     */
    private val _effects = MutableSharedFlow<PrayerEffectUi>(extraBufferCapacity = 4)
    val effects: SharedFlow<PrayerEffectUi> = _effects
    /**
     * Set by bindActivity; back navigation and sharing are skipped while it is null.
     */
    private var activity: DashboardActivity? = null
    private var document: DocumentReference? = null
    /**
     * Read fresh on each access, so it follows sign-in changes; it is null when nobody is signed
     * in.
     */
    private val userId get() = FirebaseAuth.getInstance().currentUser?.uid

    init {
        _effects.tryEmit(PrayerEffectUi.SetStatusBarColor(false))
        viewModelScope.launch {
            // The newest entry by createdAt. On an empty wall this is null, so change returns
            // early and no state is ever loaded.
            document = FirebaseFirestore.getInstance().collection(PrayerViewModel.PRAYER_WALL)
                .orderBy("createdAt", Query.Direction.DESCENDING).limit(1).get().await().documents.firstOrNull()?.reference
            // This increment also triggers the first load, which is what first fills uiState.
            change("praying", 1)
        }
    }

    fun bindActivity(activity: DashboardActivity?) {
        this.activity = activity
    }

    fun onAction(action: PrayerWallAction) {
        // Until the lookup has set the document, every action is dropped, including text edits.
        val document = document ?: return
        when (action) {
            PrayerWallAction.Deprayer -> {
                change("praying", -1)
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            is PrayerWallAction.LikePrayer -> change("reactions.heart", if (action.liked) 1 else -1)
            PrayerWallAction.Share -> activity?.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, _uiState.value.prayer.text), null)
            )
            is PrayerWallAction.UpdateMessageText -> _uiState.update { it.copy(messageText = action.message) }
            PrayerWallAction.SendReply -> {
                val text = _uiState.value.messageText.trim()
                // A blank or whitespace-only reply is not sent, and the text field keeps its
                // content.
                if (text.isEmpty()) return
                // The reply gets an auto-ID document in the replies subcollection; the set call is
                // not awaited.
                document.collection("replies").document()
                    .set(mapOf("userId" to userId, "text" to text, "createdAt" to System.currentTimeMillis()))
                _uiState.update { it.copy(messageText = "") }
                // comments_count moves with sends and deletes, and the reload after it refreshes
                // the reply lists.
                change("comments_count", 1)
                _effects.tryEmit(PrayerEffectUi.ShowToast("Reply sent"))
            }
            is PrayerWallAction.DeleteReply -> {
                // Only replies whose userId matches the current user are deleted; any other reply
                // is ignored.
                if (action.reply.userId != userId) return
                document.collection("replies").document(action.reply.id).delete()
                change("comments_count", -1)
            }
        }
    }

    /**
     * FieldValue.increment is applied on the server, so increments from several users add up
     * instead of overwriting each other. The reload runs only after the update completes.
     */
    private fun change(field: String, by: Int) {
        val document = document ?: return
        viewModelScope.launch {
            document.update(mapOf(field to FieldValue.increment(by.toLong()))).await()
            load(document)
        }
    }

    private suspend fun load(document: DocumentReference) {
        // Two reads follow: the prayer document itself, then its replies in ascending createdAt
        // order.
        val data = document.get().await()
        val messages = document.collection("replies").orderBy("createdAt").get().await().documents
            .map { PrayerMessage(it.id, it.getString("userId"), it.getString("text").orEmpty()) }
        @Suppress("UNCHECKED_CAST")
        val reactions = (data.get("reactions") as? Map<String, Number>)?.mapValues { it.value.toInt() }
        val prayer = Prayer(
            name = data.getString("name"),
            text = data.getString("text").orEmpty(),
            backgrounds = data.getString("thumb")?.let { listOf(PrayerBackground(it)) }.orEmpty(),
            reactions = reactions,
            praying = data.getLong("praying")?.toInt() ?: 0,
            comments_count = data.getLong("comments_count")?.toInt() ?: 0,
            realMessages = messages.filter { it.userId != userId },
        )
        // Replies are split by author: other users' replies go into the prayer's realMessages, and
        // the user's own go into replies, where they can be deleted.
        _uiState.update { it.copy(prayer = prayer, replies = messages.filter { m -> m.userId == userId }) }
    }
}
