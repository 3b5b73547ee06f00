/*
 * Declares two callbacks, one that takes no arguments and one that takes an hour-minute pair, a
 * map of day flags and a long value, plus a default instance.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

interface NotificationFragmentListener {
    fun navigateUp()
    fun scheduleNotification(
        notificationTime: Pair<Int, Int>,
        repeatableDays: Map<Int, Boolean>,
        time: Long
    )

    // Companion object providing a no-op implementation
    companion object {
        // Both methods of this instance do nothing, so callers can pass it where no real listener
        // exists.
        val notificationFunctionsInterface = object : NotificationFragmentListener {
            override fun navigateUp() {}
            override fun scheduleNotification(
                notificationTime: Pair<Int, Int>,
                repeatableDays: Map<Int, Boolean>,
                time: Long
            ) {}
        }
    }
}
