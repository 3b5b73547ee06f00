/*
 * Passes the given Date straight to selectDay on the held TodayFunctionsInterface and returns its
 * result, which is Unit.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import java.util.Date

@Suppress("FunctionName")
internal class TodayScreenWeeklyCalendarClosure2x2(
    private val receiver: TodayFunctionsInterface
) : Function1<Date, Unit> {
    override fun invoke(date: Date) = receiver.selectDay(date)
}
