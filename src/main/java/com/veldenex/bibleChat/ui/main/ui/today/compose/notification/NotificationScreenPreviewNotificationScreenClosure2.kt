/*
 * A no-argument function object whose invocation does nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

internal object NotificationScreenPreviewNotificationScreenClosure2 : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
