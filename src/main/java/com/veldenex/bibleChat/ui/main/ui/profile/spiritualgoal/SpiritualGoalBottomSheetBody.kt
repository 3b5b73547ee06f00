/*
 * Renders the body of the spiritual goal bottom sheet from a UI state: a centered spinner while
 * loading, the save or cancel dialog content in the default state, and nothing for any other
 * state. Cancelling clears the shared showDialog flag. Saving reads savedKey and savedInput at
 * click time and passes them to onSaveClick.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R

@Composable
internal fun SpiritualGoalBottomSheetBody(
    uiState: SpiritualGoalUiState,
    onSaveClick: (spiritualGoal: String, userInput: String) -> Unit,
    showDialog: MutableState<Boolean>, // Toggle to show/hide dialog
    savedKey: MutableState<String>, // Saved key/value
    savedInput: MutableState<String> // Saved user input
) {
    when (uiState) {
        is SpiritualGoalUiState.Loading -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = colorResource(id = R.color.onboardingV8ThemeContrastColor)
                )
            }
        }

        is SpiritualGoalUiState.Default -> {
            // This lambda is remembered with no keys. That works because it captures the
            // showDialog state object and writes through it, rather than capturing a copied value.
            val dismissAlertDialogAction = remember { { showDialog.value = false } }
            // Recreated only when the save callback changes
            val saveAlertDialogAction = remember(onSaveClick) {
                { onSaveClick(savedKey.value, savedInput.value) }
            }
            // Both callbacks keep the same instances across recompositions, so this call gets new
            // lambdas only when onSaveClick changes.
            SpiritualGoalAlertDialogContent(
                onCancelClick = dismissAlertDialogAction,
                onSaveClick = saveAlertDialogAction
            )
        }

        else -> {}
    }
}
