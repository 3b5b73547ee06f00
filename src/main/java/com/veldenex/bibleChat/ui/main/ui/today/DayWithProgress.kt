/*
 * Holds one calendar day's date, number, progress and optional gift; the defaults describe a past
 * day with no progress.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import java.util.Date

data class DayWithProgress(
    val date: Date = Date(),
    val dayNumber: Int = 0,
    val progress: Float = 0f,
    val state: DayState = DayState.Past,
    val gift: ProgressGift? = null
)
