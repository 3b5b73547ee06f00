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
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        val data = items[index]
        ManageReminderSwitch(
            appNotificationData = data,
            isAllInMainReminderAllow = uiState.isAppReminderAllow,
            onPageChange = onClick,
            onCheckedChange = { onCheckedChange(data, it) }
        )
    }
}
