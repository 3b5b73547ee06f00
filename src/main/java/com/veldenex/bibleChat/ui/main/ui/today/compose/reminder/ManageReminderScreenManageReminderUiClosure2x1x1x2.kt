/*
 * Closes the bottom sheet by forwarding to the listener's dismissBottomSheet.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

internal class ManageReminderScreenManageReminderUiClosure2x1x1x2(
    private val manageReminderFragmentListener: ManageReminderFragmentListener
): () -> Unit {
    override fun invoke() {
        manageReminderFragmentListener.dismissBottomSheet()
    }
}
