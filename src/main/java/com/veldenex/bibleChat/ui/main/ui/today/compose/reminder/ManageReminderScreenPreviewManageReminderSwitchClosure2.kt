/*
 * No-op Boolean callback that ignores the flag and returns Unit.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

internal object ManageReminderScreenPreviewManageReminderSwitchClosure2 : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = Unit
}
