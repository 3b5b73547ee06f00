/*
 * Function that ignores its argument and always returns null.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

object ManageReminderScreenManageReminderBottomSheetInvokeInlinedItemsDefaultClosure3x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
