/*
 * Renders one reminder row of a lazy list by taking the item at the given index and showing it in
 * ManageReminderSwitch with the shared isAppReminderAllow flag from uiState. Clicks pass the item
 * straight through.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationUiState
import com.veldenex.bibleChat.utils.notification.AppNotificationData

class ManageReminderScreenManageReminderBottomSheetInvokeInlinedItemsDefaultClosure3x4(
    private val items: List<AppNotificationData>,
    private val uiState: NotificationUiState,
    private val onClick: (AppNotificationData) -> Unit,
    private val onCheckedChange: (AppNotificationData, Boolean) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val data = items[index]
        ManageReminderSwitch(
            notificationData = data,
            isAppReminderAllow = uiState.isAppReminderAllow,
            onClick = onClick,
            onCheckedChange = { onCheckedChange(data, it) }
        )
    }
}
