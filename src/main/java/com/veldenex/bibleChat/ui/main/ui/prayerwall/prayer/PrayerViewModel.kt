/*
 * Builds up to three prayer pages from the signed-in user's newest prayer request and writes the
 * chosen page to the prayer wall collection. On creation, a coroutine reads that request, keeps
 * its name and prayer text in place of the defaults, and only then writes the first page. After
 * that, onAction moves between pages, appends pages, switches whether the name is shown, and
 * stores the current page. All screen state lives in one PrayerUiState flow, and each action
 * replaces it through update.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.prayer

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.veldenex.bibleChat.ui.main.ui.prayerwall.requestprayer.RequestPrayerViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

data class PrayerPage(val text: String)

data class PrayerUiState(val pages: List<PrayerPage> = emptyList(), val currentPage: Int = 0, val showName: Boolean = true)

sealed interface PrayerAction
data object SeeNextPrayer : PrayerAction
data object GenerateAnotherPrayer : PrayerAction
data object SelectAPrayer : PrayerAction
data object AddToPrayerWall : PrayerAction
data object LeadingOptionClicked : PrayerAction
data object TrailingOptionClicked : PrayerAction

val View.insets: WindowInsetsControllerCompat? get() = ViewCompat.getWindowInsetsController(this)

/**
 * Prayers written for the user's latest prayer request, one page each, at most [MAX_PRAYERS]; the chosen one is added
 * to the prayer wall (`prayerWall`) with the requester's name shown (leading option) or hidden (trailing option).
 */
class PrayerViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(PrayerUiState())
    val uiState: StateFlow<PrayerUiState> = _uiState
    // A second read-only view of the same flow, handed out again on each access.
    val prayerState: StateFlow<PrayerUiState> get() = uiState
    // These defaults stay in use when no user is signed in, when the query fails or finds nothing,
    // and when a field is missing.
    private var name = "me"
    private var intention = "guide my steps"

    init {
        viewModelScope.launch {
            // With no current user the chain yields null, and runCatching turns a failed query
            // into null as well, so the first page is written in every case.
            FirebaseAuth.getInstance().currentUser?.let { user ->
                runCatching {
                    FirebaseFirestore.getInstance().collection(RequestPrayerViewModel.COLLECTION)
                        .whereEqualTo("userId", user.uid).orderBy("createdAt", Query.Direction.DESCENDING).limit(1)
                        .get().await()
                }.getOrNull()?.documents?.firstOrNull()
            }?.let {
                name = it.getString("name") ?: name
                intention = it.getString("prayer") ?: intention
            }
            // The page list stays empty until the lookup returns, so actions sent before then see
            // no pages.
            _uiState.update { it.copy(pages = listOf(write(0))) }
        }
    }

    /** The prayer screen is dark: light status-bar icons. */
    fun updateInsets(insets: WindowInsetsControllerCompat?) {
        insets?.isAppearanceLightStatusBars = false
    }

    fun onAction(action: PrayerAction) {
        when (action) {
            // coerceAtMost holds the index on the last page: with 3 pages at index 2, another next
            // stays at 2.
            SeeNextPrayer -> _uiState.update { it.copy(currentPage = (it.currentPage + 1).coerceAtMost(it.pages.size - 1)) }
            GenerateAnotherPrayer -> _uiState.update {
                // The new page goes at index pages.size and becomes current. With 1 page, write(1)
                // uses the second template and currentPage becomes 1. At MAX_PRAYERS the state
                // comes back unchanged.
                if (it.pages.size >= MAX_PRAYERS) it else it.copy(pages = it.pages + write(it.pages.size), currentPage = it.pages.size)
            }
            SelectAPrayer -> _uiState.update { it.copy(currentPage = 0) }
            LeadingOptionClicked -> _uiState.update { it.copy(showName = true) }
            TrailingOptionClicked -> _uiState.update { it.copy(showName = false) }
            AddToPrayerWall -> {
                val state = _uiState.value
                // Nothing is written when the current index has no page.
                val page = state.pages.getOrNull(state.currentPage) ?: return
                // document() with no path creates a new auto-ID document. The set call is not
                // awaited and its result is not observed.
                FirebaseFirestore.getInstance().collection(PRAYER_WALL).document().set(
                    mapOf(
                        "userId" to FirebaseAuth.getInstance().currentUser?.uid,
                        "name" to name.takeIf { state.showName },
                        "text" to page.text,
                        "createdAt" to System.currentTimeMillis(),
                    )
                )
            }
        }
    }

    // The index modulo the template count picks the template. The name fills the first %s and the
    // intention, with trailing periods removed, fills the second, so "heal my mother." becomes
    // "heal my mother" before the template's own period.
    private fun write(index: Int) = PrayerPage(TEMPLATES[index % TEMPLATES.size].format(name, intention.trimEnd('.')))

    companion object {
        // Equal to the number of templates, so each page gets a different one.
        const val MAX_PRAYERS = 3
        const val PRAYER_WALL = "prayerWall"
        private val TEMPLATES = listOf(
            "Heavenly Father, we lift up %s to you. %s. Give them your peace. Amen.",
            "Lord, hear our prayer for %s: %s. Be near to them today. Amen.",
            "God of all comfort, hold %s in your hands. %s. In Jesus' name, Amen.",
        )
    }
}
