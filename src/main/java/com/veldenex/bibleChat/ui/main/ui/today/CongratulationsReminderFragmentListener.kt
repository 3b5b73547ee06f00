/*
 * Navigation callbacks for the congratulations reminder screen, plus a ready-made instance whose
 * methods do nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today

interface CongratulationsReminderFragmentListener {
    fun goToNotification()
    fun navigateUp()

    companion object {
        // No-op implementation for places that need a listener but should not navigate.
        val congratulationsReminderFunctionsInterface =
            object : CongratulationsReminderFragmentListener {
                override fun goToNotification() {}
                override fun navigateUp() {}
            }
    }
}
