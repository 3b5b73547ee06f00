/*
 * Stateless no-argument callback that does nothing and returns Unit.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

internal object ManageReminderScreenPreviewNotificationUiClosure2 : () -> Unit {
    override fun invoke() = Unit
}
