/*
 * Holds the request form in a StateFlow, updates it from SetPrayer and SetName, and on submit
 * writes one Firestore document. The screen learns it should leave through events. Back and a
 * successful submit both emit the same Unit, so a collector cannot tell them apart. Validation
 * only requires a non-blank prayer and name, with the prayer no longer than MAX_LENGTH.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.requestprayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

data class RequestPrayerState(val name: String = "", val prayer: String = "", val pageCount: Int = 2)

sealed interface RequestPrayerAction {
    data class SetPrayer(val prayer: String) : RequestPrayerAction
    data class SetName(val name: String) : RequestPrayerAction
    data object SubmitButtonClick : RequestPrayerAction
    data object Back : RequestPrayerAction
}

/** A prayer request (the prayer, then the name it is for) joins the queue in `prayerRequests`; it goes live after [QUEUE_MILLIS]. */
class RequestPrayerViewModel : ViewModel() {
    private val _state = MutableStateFlow(RequestPrayerState())
    val state: StateFlow<RequestPrayerState> = _state

    /**
     * Replay is 0, so an event sent while nothing collects is dropped. The one-slot buffer lets
     * tryEmit succeed while a collector is still busy.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = _events

    fun perform(action: RequestPrayerAction) {
        when (action) {
            is RequestPrayerAction.SetPrayer -> _state.update { it.copy(prayer = action.prayer) }
            is RequestPrayerAction.SetName -> _state.update { it.copy(name = action.name) }
            // Non-suspending. If the buffer is already full, tryEmit returns false and this Back
            // is dropped.
            RequestPrayerAction.Back -> _events.tryEmit(Unit)
            RequestPrayerAction.SubmitButtonClick -> viewModelScope.launch {
                val state = _state.value
                // Length is checked before trimming, so surrounding spaces count. A 201-character
                // prayer writes nothing and emits no event.
                if (state.prayer.isBlank() || state.name.isBlank() || state.prayer.length > MAX_LENGTH) return@launch
                // liveAt is createdAt plus 300,000 ms. A request written at t is therefore queued
                // until t + 300000.
                val now = System.currentTimeMillis()
                // document() with no id creates a new random id. Each submit that passes the check
                // writes a separate document. userId is null when no user is signed in.
                FirebaseFirestore.getInstance().collection(COLLECTION).document().set(
                    mapOf(
                        "userId" to FirebaseAuth.getInstance().currentUser?.uid,
                        "name" to state.name.trim(),
                        "prayer" to state.prayer.trim(),
                        "createdAt" to now,
                        "liveAt" to now + QUEUE_MILLIS,
                    )
                ).await()
                // Reached only after await completes. A failed write throws out of the coroutine
                // before the event is sent.
                _events.emit(Unit)
            }
        }
    }

    companion object {
        const val COLLECTION = "prayerRequests"
        const val MAX_LENGTH = 200
        /**
         * 5 × 60 × 1000 = 300,000 ms. The L suffix makes the product a Long, matching
         * currentTimeMillis.
         */
        const val QUEUE_MILLIS = 5 * 60 * 1000L
    }
}
