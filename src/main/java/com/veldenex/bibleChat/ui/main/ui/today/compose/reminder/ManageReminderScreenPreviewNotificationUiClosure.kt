/*
 * No-op callback taking an Int pair and an Int-to-Boolean map, both ignored. @JvmSuppressWildcards
 * keeps wildcards out of the JVM signature.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

internal object ManageReminderScreenPreviewNotificationUiClosure : (Pair<@JvmSuppressWildcards Int, @JvmSuppressWildcards Int>, Map<@JvmSuppressWildcards Int, @JvmSuppressWildcards Boolean>) -> Unit {
    override fun invoke(pair: Pair<Int, Int>, map: Map<Int, Boolean>) = Unit
}
