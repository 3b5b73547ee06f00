/*
 * Function value that returns the constant 2 every time it is invoked.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

@Suppress("FunctionName")
internal object TodayScreenWeeklyCalendarPagerStateClosure : Function0<Int> {
    override fun invoke(): Int = 2
}
