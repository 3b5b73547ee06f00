/*
 * Selects which daily-journey dialog to show: streak or reminder.
 */
package com.veldenex.bibleChat.ui.main.ui.today

enum class DailyJourneyDialogType {
    STREAK,
    REMINDER
}
