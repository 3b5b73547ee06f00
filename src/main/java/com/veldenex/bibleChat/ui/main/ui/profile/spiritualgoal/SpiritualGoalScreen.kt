/*
 * Shows the spiritual-goal sheet and, through its completion callback, navigates to the
 * personalised journey. The view model's UI state is reset first. SpiritualGoalBottomBar passes
 * its arguments to JourneyComponentSpiritualGoalBottomSheetUiClosure2x1 and calls the composable
 * that returns.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.veldenex.bibleChat.R
import kotlinx.coroutines.CoroutineScope

// The spiritual-goal sheet's content: once the new journey is made, it opens the personalised journey
// (in place of the congratulation screen when opened from there).
@Composable
fun SpiritualGoalScreen(navController: NavController, isFromCongratulation: Boolean) {
    // Scoped to the nearest ViewModelStoreOwner, so it is the same instance the sheet uses.
    val viewModel: SpiritualGoalViewModel = viewModel()
    SpiritualGoalBottomSheetScreen(viewModel) {
        viewModel.resetSpiritualGoalUiState()
        // Falls back to 0 when there is no current destination.
        val from = navController.currentDestination?.id ?: 0
        navController.navigate(R.id.navigation_personalized_journey, null, navOptions {
            // If the journey is already on top, it is reused rather than stacked again.
            launchSingleTop = true
            // inclusive also removes the current destination, so Back from the journey skips it.
            if (isFromCongratulation) popUpTo(from) { inclusive = true }
        })
    }
}

@Composable
internal fun SpiritualGoalBottomBar(
    page: Int, whyUseBibleChatValue: String, coroutineScope: CoroutineScope, pagerState: PagerState,
    savedInput: MutableState<String>, showDialog: MutableState<Boolean>,
) = JourneyComponentSpiritualGoalBottomSheetUiClosure2x1(page, whyUseBibleChatValue, coroutineScope, pagerState, savedInput, showDialog)()
