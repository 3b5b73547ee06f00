/*
 * Three-state marker for the calendar: loading, loaded, or default.
 */
package com.veldenex.bibleChat.ui.main.ui.today

 interface CalendarState {
    data object Loading : CalendarState
    data object Loaded : CalendarState
    data object Default : CalendarState
}
