/*
 * A function object taking a time pair and day flags that does nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

internal object NotificationScreenPreviewNotificationScreenClosure : (Pair<Int, Int>, Map<Int, Boolean>) -> Unit {
    override fun invoke(time: Pair<Int, Int>, days: Map<Int, Boolean>) {
        // No-op for preview
    }
}
