/*
 * Formats dates and compares them by calendar day. Backend day strings use yyyy-MM-dd with
 * Locale.US so they match whatever the device language, while display formats follow the default
 * locale. Day comparisons go through startOfDay in the default time zone.
 */
package com.veldenex.bibleChat.utils

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class DateUtils {
    companion object {
        // Day format of the backend: journey-day ids, plan dates, prefs keys
        private const val BACKEND_FULL_DATE = "yyyy-MM-dd"
        /**
         * This is a Double so that daysSinceStart rounds. Across a daylight-saving change a day
         * spans 23 or 25 hours, and 23/24 ≈ 0.96 still rounds to 1.
         */
        private const val DAY_MILLIS = 86400000.0

        fun formatDate(format: String, date: Date?): String? =
            date?.let { SimpleDateFormat(format, Locale.getDefault()).format(it) }

        fun formatDate(formatter: SimpleDateFormat, time: Long): String = formatter.format(Date(time))

        fun backendFullDate(date: Date?): String? =
            date?.let { SimpleDateFormat(BACKEND_FULL_DATE, Locale.US).format(it) }

        /**
         * Throws when the text does not parse as yyyy-MM-dd.
         */
        fun toDate(backendDate: String): Date =
            SimpleDateFormat(BACKEND_FULL_DATE, Locale.US).parse(backendDate)!!

        /**
         * Returns midnight of the date's day in the default time zone, so two times on the same
         * day give equal Dates.
         */
        fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

        fun areDatesEqualByYearMonthDay(first: Date, second: Date): Boolean =
            startOfDay(first) == startOfDay(second)

        // Whole days from the start day to the given day: 0 on the start day itself
        fun daysSinceStart(startDate: Date, date: Date = Date()): Int =
            ((startOfDay(date).time - startOfDay(startDate).time) / DAY_MILLIS).roundToInt()

        fun toShortMonthDay(date: Date): String? = formatDate("MMM d", date)

        fun monthYearTitle(date: Date): String = formatDate("MMMM yyyy", date).orEmpty()

        fun monthName(month: YearMonth): String = month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())

        // Short name of a month, 0 = January
        fun getMonth(month: Int): String = DateFormatSymbols.getInstance().shortMonths[month]
    }
}
