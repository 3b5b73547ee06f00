/*
 * Reads the Firestore prayer wall and exposes it as one UI state. The state holds every prayer,
 * newest first, plus the replies of the prayer on the current page. Construction starts the first
 * load, and each page change starts another. Each write raises a counter by one and then reloads
 * the whole wall. One-off effects go out on a separate flow, and handleEffect turns them into a
 * share sheet or a toast using the caller's context.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.joinliveprayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.veldenex.bibleChat.ui.base.compose.WindowInsetsState
import com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer.PrayerViewModel
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.PrayerBackground
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.PrayerMessage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * load() fills id, name, text, background, reactions and the two counts; title, imageURL and
 * realMessages keep their defaults.
 */
data class PrayerItemState(
    val id: String,
    val title: String = "",
    val displayName: String = "",
    val prayer_description: String = "",
    val imageURL: String = "",
    val backgrounds: List<PrayerBackground> = emptyList(),
    val reactions: Map<String, Int>? = null,
    val praying: Int = 0,
    val comments_count: Int = 0,
    val realMessages: List<PrayerMessage>? = null,
)

/**
 * isLoading stays true and listItems null until the first load() publishes.
 */
data class JoinLivePrayerUiState(
    val isLoading: Boolean = true,
    val listItems: List<PrayerItemState>? = null,
    val messages: ImmutableList<PrayerMessage> = persistentListOf(),
    val showSwipeHint: Boolean? = null,
    val currentPage: Int = 0,
) {
    /**
     * The number of loaded prayers, which is 0 before the first load.
     */
    fun pageCount(isHandRaised: Boolean): Int = listItems?.size ?: 0
}

sealed interface PrayerAction {
    data class UpdateCurrentPage(val page: Int) : PrayerAction
    data object OnPrayerSwipeUpHintDismissed : PrayerAction
    data object JoinConversation : PrayerAction
    data class React(val reaction: String) : PrayerAction
    data object ShareClick : PrayerAction
    data class SendMessage(val text: String) : PrayerAction
    data class ReactToMessage(val message: PrayerMessage) : PrayerAction
    data object StartVoiceRecording : PrayerAction
}

sealed interface JoinLivePrayerEffect {
    data class Share(val text: String) : JoinLivePrayerEffect
    data class ShowToast(val text: String) : JoinLivePrayerEffect
}

/**
 * The prayers on the wall, newest first, one page each, with the current one's replies in `messages`: join in praying
 * (counted once per prayer), react, reply, like a reply, share. The swipe-up hint shows while there is a next prayer
 * and until dismissed.
 */
class JoinLivePrayerViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(JoinLivePrayerUiState())
    val uiState: StateFlow<JoinLivePrayerUiState> = _uiState
    /**
     * tryEmit never suspends. Up to 4 effects wait for a slow collector, and with no collector an
     * effect is dropped.
     */
    private val _effects = MutableSharedFlow<JoinLivePrayerEffect>(extraBufferCapacity = 4)
    val effects: SharedFlow<JoinLivePrayerEffect> = _effects
    private val wall = FirebaseFirestore.getInstance().collection(PrayerViewModel.PRAYER_WALL)
    /**
     * Held only in this instance, so the one-join-per-prayer rule resets with a new view model.
     */
    private val joined = mutableSetOf<String>()
    /**
     * Kept outside the state so every later load() still publishes showSwipeHint as false.
     */
    private var hintDismissed = false

    init {
        viewModelScope.launch { load() }
    }

    fun onEnter(windowInsets: WindowInsetsState) = windowInsets.hideKeyboard {}

    /** Leaving the black screen: dark status-bar icons again. */
    fun onDispose(activity: Activity?) {
        activity?.let { WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars = true }
    }

    fun handleEffect(effect: JoinLivePrayerEffect, windowInsets: WindowInsetsState, context: Context) {
        when (effect) {
            is JoinLivePrayerEffect.Share -> windowInsets.hideKeyboard {
                // hideKeyboard runs its callback right after asking for the keyboard to hide, so
                // the chooser opens at once.
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, effect.text), null))
            }
            is JoinLivePrayerEffect.ShowToast -> Toast.makeText(context, effect.text, Toast.LENGTH_SHORT).show()
        }
    }

    fun onAction(action: PrayerAction) {
        // Resolved before the action runs. It is null before the first load or when the page is
        // past the end, and then most actions do nothing.
        val current = _uiState.value.listItems?.getOrNull(_uiState.value.currentPage)
        when (action) {
            is PrayerAction.UpdateCurrentPage -> {
                _uiState.update { it.copy(currentPage = action.page) }
                // The page is stored first, so the load below fetches the replies of the new page.
                viewModelScope.launch { load() }
            }
            PrayerAction.OnPrayerSwipeUpHintDismissed -> {
                hintDismissed = true
                _uiState.update { it.copy(showSwipeHint = false) }
            }
            // add() returns false for an id already joined, so praying is raised only the first
            // time.
            PrayerAction.JoinConversation -> if (current != null && joined.add(current.id)) change(current.id, "praying")
            is PrayerAction.React -> current?.let { change(it.id, "reactions.${action.reaction}") }
            PrayerAction.ShareClick -> current?.let { _effects.tryEmit(JoinLivePrayerEffect.Share(it.prayer_description)) }
            is PrayerAction.SendMessage -> if (current != null && action.text.isNotBlank()) {
                // The reply write is not awaited; comments_count is raised through change(), whose
                // reload follows only its own update.
                wall.document(current.id).collection("replies").document().set(
                    mapOf("userId" to FirebaseAuth.getInstance().currentUser?.uid, "text" to action.text.trim(), "createdAt" to System.currentTimeMillis())
                )
                change(current.id, "comments_count")
            }
            is PrayerAction.ReactToMessage -> current?.let { change("${it.id}/replies/${action.message.id}", "likes") }
            PrayerAction.StartVoiceRecording -> _effects.tryEmit(JoinLivePrayerEffect.ShowToast("Voice replies are not available"))
        }
    }

    /**
     * Increments the field by 1 on the server, then reloads. If the update fails, for example on a
     * missing document, await() throws and no reload happens.
     */
    private fun change(path: String, field: String) {
        viewModelScope.launch {
            val document = wall.document(path)
            document.update(mapOf(field to FieldValue.increment(1))).await()
            load()
        }
    }

    private suspend fun load() {
        // Missing fields fall back to "Anonymous", empty text, no background, null reactions and
        // zero counts; reaction counts are cut to Int.
        val prayers = wall.orderBy("createdAt", Query.Direction.DESCENDING).get().await().documents.map { data ->
            @Suppress("UNCHECKED_CAST")
            PrayerItemState(
                id = data.id,
                displayName = data.getString("name") ?: "Anonymous",
                prayer_description = data.getString("text").orEmpty(),
                backgrounds = data.getString("thumb")?.let { listOf(PrayerBackground(it)) }.orEmpty(),
                reactions = (data.get("reactions") as? Map<String, Number>)?.mapValues { it.value.toInt() },
                praying = data.getLong("praying")?.toInt() ?: 0,
                comments_count = data.getLong("comments_count")?.toInt() ?: 0,
            )
        }
        // The page is captured before the replies query so the result can be checked against it
        // later.
        val page = _uiState.value.currentPage
        val messages = prayers.getOrNull(page)?.let { prayer ->
            wall.document(prayer.id).collection("replies").orderBy("createdAt").get().await().documents
                .map { PrayerMessage(it.id, it.getString("userId"), it.getString("text").orEmpty()) }
        }.orEmpty()
        _uiState.update {
            // If the page changed during this load, the result is dropped; the load started by
            // that change will publish instead.
            if (it.currentPage != page) return@update it
            it.copy(
                isLoading = false,
                listItems = prayers,
                messages = messages.toImmutableList(),
                showSwipeHint = !hintDismissed && page < prayers.size - 1,
            )
        }
    }
}
