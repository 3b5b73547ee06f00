/*
 * Draws single calendar day cells for the today screen, plus a gift icon button. DayCalendar and
 * DayCalendarWithoutDayName both turn a DayWithProgress into a CalendarDayWithProgress cell. They
 * decide "today" and "selected" by comparing dates through DateUtils.backendFullDate, and report
 * taps through onDayClick with the day's date. LimitedOffer wraps a tinted gift drawable in an
 * IconButton whose click handler is TodayCollectionLimitedOfferClosure.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.main.ui.today.DayState
import com.veldenex.bibleChat.ui.main.ui.today.DayWithProgress
import com.veldenex.bibleChat.utils.DateUtils
import java.util.Date

/**
 * Weekday label stacked above the day cell; taps reach onDayClick only when the day's state is not
 * DayState.Past.
 */
@Composable
fun DayCalendar(
    dayName: String,
    day: DayWithProgress,
    selectedDate: Date,
    onDayClick: (date: Date) -> Unit
) {
    // Two dates count as the same day when their DateUtils.backendFullDate strings match; Date()
    // is read on every recomposition, so the today check follows the clock at draw time.
    val isToday = DateUtils.backendFullDate(day.date) == DateUtils.backendFullDate(Date())
    // Selection comes only from the caller's selectedDate, so the highlight moves only when the
    // caller passes a different date.
    val isSelectedDate = DateUtils.backendFullDate(day.date) == DateUtils.backendFullDate(selectedDate)
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .clickable(enabled = day.state != DayState.Past, onClick = { onDayClick(day.date) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val style = MaterialTheme.typography.labelSmall
        // Today's label is full colour and bold; other labels drop to 0.5 alpha, or 0.2 for past
        // days in dark theme.
        Text(
            dayName,
            color = if (isToday) {
                colorResource(id = R.color.themeContrastColor)
            } else {
                colorResource(id = R.color.themeContrastColor).copy(
                    alpha = if (day.state is DayState.Past && isSystemInDarkTheme()) 0.2f else 0.5f
                )
            },
            fontWeight = if (isToday) FontWeight.Bold else null,
            style = style
        )
        // Padding on an empty Spacer leaves a 6dp gap between label and cell.
        Spacer(modifier = Modifier.padding(top = 6.dp))
        Box(contentAlignment = Alignment.TopStart) {
            CalendarDayWithProgress(
                dayProgress = day.progress,
                dayState = day.state,
                dayOfMonth = day.dayNumber.toString(),
                isSelectedDate = isSelectedDate,
                isToday = isToday
            )
        }
    }
}



/**
 * Same cell without the weekday label and with 6dp padding on all sides; it never shows a
 * selection, since isSelectedDate is always false.
 */
@Composable
fun DayCalendarWithoutDayName(
    day: DayWithProgress,
    onDayClick: (date: Date) -> Unit
) {
    val isToday = DateUtils.backendFullDate(day.date) == DateUtils.backendFullDate(Date())
    Column(
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 6.dp)
            .clickable(enabled = day.state != DayState.Past, onClick = { onDayClick(day.date) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Today keeps its own state even when its Date holds a later time than now, because of the
        // !isToday check; tomorrow, for example, gets DayState.Past.
        CalendarDayWithProgress(
            dayProgress = day.progress,
            // Days after today are drawn with the past-day style
            dayState = if (day.date.after(Date()) && !isToday) DayState.Past else day.state,
            dayOfMonth = day.dayNumber.toString(),
            isSelectedDate = false,
            isToday = isToday
        )
    }
}

/**
 * iconTint is a color resource id; it is resolved with colorResource and applied as a tint over
 * the whole gift drawable, which fills the button.
 */
@Composable
fun LimitedOffer(iconTint: Int, modifier: Modifier = Modifier) {
    IconButton(
        onClick = TodayCollectionLimitedOfferClosure,
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_gift),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(colorResource(iconTint))
        )
    }
}

/**
 * Renders the button tinted with interactiveColor.
 */
@Preview
@Composable
fun LimitedOfferPreview() {
    LimitedOffer(R.color.interactiveColor)
}

@Preview
@Composable
fun DayCalendarPreview() {
    Surface(color = colorResource(R.color.themeColor)) {

    }
}
