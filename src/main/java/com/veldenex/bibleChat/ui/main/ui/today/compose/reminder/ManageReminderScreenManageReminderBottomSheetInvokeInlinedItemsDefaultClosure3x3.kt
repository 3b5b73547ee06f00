/*
 * Maps a list position to a content type by passing the item at that index to contentType; the
 * result may be null.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import com.veldenex.bibleChat.utils.notification.AppNotificationData

class ManageReminderScreenManageReminderBottomSheetInvokeInlinedItemsDefaultClosure3x3(
    private val contentType: (AppNotificationData) -> Any?,
    private val items: List<AppNotificationData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
