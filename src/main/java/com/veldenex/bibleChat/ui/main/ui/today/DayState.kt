/*
 * Marks a calendar day as completed, in progress, future, or past.
 */
package com.veldenex.bibleChat.ui.main.ui.today

 interface DayState {
    data object Completed : DayState
    data object InProgress : DayState
    data object Future : DayState
    data object Past : DayState
}
