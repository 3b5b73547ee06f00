/*
 * Stateless provider that returns the constant 2 on every call.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

internal object ManageReminderScreenManageReminderUiPagerStateClosure : () -> Int {
    override fun invoke(): Int = 2
}
