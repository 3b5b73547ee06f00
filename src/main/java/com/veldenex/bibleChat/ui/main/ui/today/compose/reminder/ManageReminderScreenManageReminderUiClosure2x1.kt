/*
 * Builds the content lambda that a pager calls once per page, with the page index as its argument.
 * It captures the UI state, view-model functions, fragment listener, coroutine scope and pager
 * state. Page 0 renders ManageReminderBottomSheet and every other index renders NotificationUi.
 * Callbacks are built fresh on each composition by the
 * ManageReminderScreenManageReminderUiClosure2x1x1x* factories, and several of them receive the
 * same scope and pager state.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationUi
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationUiState
import kotlinx.coroutines.CoroutineScope

// The pager's page content (a lambda: a class can't have a composable function type as supertype)
internal fun ManageReminderScreenManageReminderUiClosure2x1(
    uiState: NotificationUiState,
    viewmodelFunctionsInterface: NotificationFunctionsInterface,
    manageReminderFragmentListener: ManageReminderFragmentListener,
    coroutineScope: CoroutineScope,
    pagerState: PagerState
): @Composable PagerScope.(Int) -> Unit = { page ->
    run {
        // Fills the whole page and anchors children at the top-start corner, so a short page
        // leaves empty space below rather than centring.
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first page manages reminders, every other page shows the notification settings
            if (page == 0) {
                // Gets two callbacks: one built from the view-model functions, scope and pager
                // state, the other from the fragment listener alone.
                ManageReminderBottomSheet(
                    uiState,
                    viewmodelFunctionsInterface,
                    manageReminderFragmentListener,
                    ManageReminderScreenManageReminderUiClosure2x1x1x1(
                        viewmodelFunctionsInterface,
                        coroutineScope,
                        pagerState
                    ),
                    ManageReminderScreenManageReminderUiClosure2x1x1x2(manageReminderFragmentListener)
                )
            } else {
                // The first callback factory also receives uiState and the listener. The second
                // gets only the scope and pager state.
                NotificationUi(
                    uiState,
                    ManageReminderScreenManageReminderUiClosure2x1x1x3(
                        viewmodelFunctionsInterface,
                        uiState,
                        coroutineScope,
                        manageReminderFragmentListener,
                        pagerState
                    ),
                    ManageReminderScreenManageReminderUiClosure2x1x1x4(
                        coroutineScope,
                        pagerState
                    ),
                    true,
                    ""
                )
            }
        }
    }
}
