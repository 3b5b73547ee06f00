/*
 * Drives the share-live-prayer sheet. On creation it chooses between a sign-in prompt and a
 * per-second countdown to the moment the user's latest prayer request goes live, ending in the
 * expired state. Until that coroutine replaces it, the state is ExpiredLivePrayer with an empty
 * message. Actions either open the system share chooser with the current message or ask the screen
 * to dismiss through eventFlow.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.shareliveprayer

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.basmo.BibleChat.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.veldenex.bibleChat.ui.main.ui.prayerwall.requestprayer.RequestPrayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

sealed interface ShareLivePrayerState {
    val title: String
    val message: String
    val imageUrl: String

    data class SignInToShare(override val title: String, override val message: String, override val imageUrl: String = "") : ShareLivePrayerState
    data class ShareLivePrayer(override val title: String, override val message: String, val timerState: Int, override val imageUrl: String = "") : ShareLivePrayerState
    data class ExpiredLivePrayer(override val title: String, override val message: String, override val imageUrl: String = "") : ShareLivePrayerState
}

sealed interface ShareLivePrayerFlow {
    data class Dismiss(val onComplete: () -> Unit) : ShareLivePrayerFlow
    data object ShowKeyboard : ShareLivePrayerFlow
    data class HideKeyboard(val onComplete: () -> Unit) : ShareLivePrayerFlow
}

sealed interface ShareLivePrayerAction {
    data object SignIn : ShareLivePrayerAction
    data object Share : ShareLivePrayerAction
    data object Done : ShareLivePrayerAction
}

/**
 * The signed-in user's latest prayer request: a countdown (seconds) until it goes live, then expired.
 * An anonymous user is asked to sign in to share.
 */
class ShareLivePrayerViewModel(application: Application) : AndroidViewModel(application) {
    private val title = application.getString(R.string.prayerWall_yourPrayerWillBeAddedToQueue)
    private val _state = MutableStateFlow<ShareLivePrayerState>(ShareLivePrayerState.ExpiredLivePrayer(title, ""))
    val state: StateFlow<ShareLivePrayerState> = _state

    private val _eventFlow = MutableSharedFlow<ShareLivePrayerFlow>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<ShareLivePrayerFlow> = _eventFlow

    init {
        viewModelScope.launch {
            val user = FirebaseAuth.getInstance().currentUser
            // An anonymous account counts as not signed in.
            if (user == null || user.isAnonymous) {
                _state.value = ShareLivePrayerState.SignInToShare(title, "")
                return@launch
            }
            val request = runCatching {
                FirebaseFirestore.getInstance().collection(RequestPrayerViewModel.COLLECTION)
                    .whereEqualTo("userId", user.uid).orderBy("createdAt", Query.Direction.DESCENDING).limit(1)
                    .get().await()
            }.getOrNull()?.documents?.firstOrNull() ?: return@launch
            val prayer = request.getString("prayer").orEmpty()
            // A missing liveAt becomes 0, which lies in the past, so the loop ends at once and the
            // expired state shows.
            val liveAt = request.getLong("liveAt") ?: 0L
            while (true) {
                // Integer division truncates. 2500 ms left shows 2, while 900 ms gives 0 and ends
                // the loop, so the last value shown is 1.
                val seconds = ((liveAt - System.currentTimeMillis()) / 1000).toInt()
                if (seconds <= 0) break
                _state.value = ShareLivePrayerState.ShareLivePrayer(title, prayer, seconds)
                // delay is cancellable, so the loop stops when viewModelScope is cancelled.
                delay(1000)
            }
            _state.value = ShareLivePrayerState.ExpiredLivePrayer(title, prayer)
        }
    }

    fun onAction(action: ShareLivePrayerAction) {
        when (action) {
            ShareLivePrayerAction.Share -> {
                // The text comes from whatever state is current, so it is empty in the sign-in
                // state.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, _state.value.message)
                // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed
                // to start the chooser from it.
                getApplication<Application>().startActivity(
                    Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            // Both actions emit the same Dismiss with an empty onComplete; tryEmit drops it if the
            // one-slot buffer is full.
            ShareLivePrayerAction.SignIn, ShareLivePrayerAction.Done -> _eventFlow.tryEmit(ShareLivePrayerFlow.Dismiss {})
        }
    }
}
