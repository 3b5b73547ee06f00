/*
 * Keeps the option list in a StateFlow. The list is built at construction from string ids, with
 * WRITE_OWN last. Actions change the selection and the custom text, and send keyboard requests on
 * prayerFlow. A non-null customPrayerText means typing mode. It is "" right after WRITE_OWN is
 * chosen, and null after sending, dismissing or choosing any other option.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.selectprayer

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.basmo.BibleChat.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Lets an option hold either a resource id for the suggestions or the user's literal text for
 * custom prayers.
 */
sealed interface StringResource {
    data class StringValue(val value: String) : StringResource
    data class StringId(@StringRes val stringId: Int) : StringResource
}

data class SelectPrayerOption(val title: StringResource)

data class PrayerWallSection(val title: String, val detail: String)

data class SelectPrayerState(
    val prayerWallSection: PrayerWallSection,
    val prayerList: List<SelectPrayerOption>,
    val selectedPrayerOption: SelectPrayerOption? = null,
    val customPrayerText: String? = null,
    val isAuthenticatedAndUnlocked: Boolean = false,
)

sealed interface SelectPrayerFlow {
    data object ShowKeyboard : SelectPrayerFlow
    /**
     * onComplete runs once the keyboard is hidden. This view model always passes an empty lambda.
     */
    data class HideKeyboard(val onComplete: () -> Unit) : SelectPrayerFlow
}

sealed interface SelectPrayerAction {
    data object Dismiss : SelectPrayerAction
    data class CustomPrayerTextChanged(val text: String) : SelectPrayerAction
    data class RequestPrayer(val text: String) : SelectPrayerAction
    /**
     * This action's name shadows the top-level option class, so the property type is written fully
     * qualified.
     */
    data class SelectPrayerOption(
        val option: com.veldenex.bibleChat.ui.main.ui.prayerwall.selectprayer.SelectPrayerOption
    ) : SelectPrayerAction
}

/**
 * Pick a suggested prayer, or "write my own" to type one (the keyboard opens; sending adds it to the list, selected).
 * Dismiss drops a prayer being typed.
 */
class SelectPrayerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Titles are resolved once, with the application context, when the view model is created.
     */
    private val _state = MutableStateFlow(
        SelectPrayerState(
            prayerWallSection = PrayerWallSection(
                application.getString(R.string.prayerWall_selectAPrayerTitle),
                application.getString(R.string.prayerWall_selectAPrayerDetail),
            ),
            prayerList = SUGGESTED.map { SelectPrayerOption(StringResource.StringId(it)) } + WRITE_OWN,
            isAuthenticatedAndUnlocked = FirebaseAuth.getInstance().currentUser?.isAnonymous == false,
        )
    )
    val state: StateFlow<SelectPrayerState> = _state

    /**
     * emit is called from a coroutine, so with the one-slot buffer full it suspends instead of
     * dropping the event.
     */
    private val _prayerFlow = MutableSharedFlow<SelectPrayerFlow>(extraBufferCapacity = 1)
    val prayerFlow: SharedFlow<SelectPrayerFlow> = _prayerFlow

    fun onAction(action: SelectPrayerAction) {
        when (action) {
            is SelectPrayerAction.SelectPrayerOption -> {
                // Data-class equality: any option wrapping the same StringId counts as WRITE_OWN.
                val writing = action.option == WRITE_OWN
                // Choosing any other option sets customPrayerText to null, leaving typing mode.
                _state.update { it.copy(selectedPrayerOption = action.option, customPrayerText = if (writing) "" else null) }
                if (writing) emit(SelectPrayerFlow.ShowKeyboard)
            }
            is SelectPrayerAction.CustomPrayerTextChanged -> _state.update { it.copy(customPrayerText = action.text) }
            is SelectPrayerAction.RequestPrayer -> {
                // Blank text returns with no state change and no keyboard event.
                if (action.text.isBlank()) return
                val option = SelectPrayerOption(StringResource.StringValue(action.text.trim()))
                _state.update {
                    // Minus removes WRITE_OWN, the new option is appended, and WRITE_OWN is added
                    // back so it stays last. For example, [Peace, Healing, Guidance, Write] with
                    // "Thanks" becomes [Peace, Healing, Guidance, Thanks, Write].
                    it.copy(prayerList = it.prayerList - WRITE_OWN + option + WRITE_OWN, selectedPrayerOption = option, customPrayerText = null)
                }
                emit(SelectPrayerFlow.HideKeyboard {})
            }
            SelectPrayerAction.Dismiss -> {
                // Clears the selection as well as the draft.
                _state.update { it.copy(customPrayerText = null, selectedPrayerOption = null) }
                emit(SelectPrayerFlow.HideKeyboard {})
            }
        }
    }

    private fun emit(event: SelectPrayerFlow) {
        // Launching keeps onAction non-suspending for the UI.
        viewModelScope.launch { _prayerFlow.emit(event) }
    }

    companion object {
        val SUGGESTED = listOf(R.string.prayerWall_prayerForPeace, R.string.prayerWall_prayerForHealing, R.string.prayerWall_prayerForGuidance)
        val WRITE_OWN = SelectPrayerOption(StringResource.StringId(R.string.prayerWall_writeMyOwnPrayer))
    }
}
