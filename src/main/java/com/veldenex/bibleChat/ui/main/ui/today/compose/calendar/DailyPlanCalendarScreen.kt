/*
 * Shows a scrollable calendar of plan months, with each day cell showing its progress, and lets
 * the user pick a day to open its daily plan. DailyPlanCalendarScreen collects the view model's UI
 * state and passes it to DailyPlanCalendarUi. That function draws a title bar, a weekday header
 * and then either a spinner or a LazyColumn of DailyPlanItem months built by MonthlyCalendar. A
 * tapped day goes to selectDay with isFromCalendar = true, and once calendarState turns Loaded a
 * LaunchedEffect navigates to the daily plan and resets that state. The weekday header and the day
 * grid both split the width into seven equal weighted columns, so labels line up with cells.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.today.CalendarState
import com.veldenex.bibleChat.ui.main.ui.today.DayWithProgress
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.TodayUiState
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel
import com.veldenex.bibleChat.ui.main.ui.today.compose.ShapeWithIconComposable
import com.veldenex.bibleChat.ui.main.ui.today.compose.DayCalendarWithoutDayName
import com.veldenex.bibleChat.utils.DateUtils
import androidx.compose.foundation.layout.Box

import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

/**
 * The view model is also passed as the TodayFunctionsInterface, so day selection and state reset
 * reach the same object whose flow feeds this screen.
 */
@Composable
fun DailyPlanCalendarScreen(
    viewModel: TodayViewModel,
    calendarFragmentListener: CalendarFragmentListener
) {

    // Reading value during composition subscribes this function, so every new TodayUiState
    // emission recomposes the whole calendar.
    val uiState = viewModel.todayUiStateFlow.collectAsState().value

    DailyPlanCalendarUi(uiState, calendarFragmentListener, viewModel)
}

@Composable
fun DailyPlanCalendarUi(
    uiState: TodayUiState,
    calendarFragmentListener: CalendarFragmentListener,
    todayFunctionsInterface: TodayFunctionsInterface
) {
    // DayOfWeek values run 1 to 7 starting at MONDAY, so this gives a Monday-first week;
    // MonthlyCalendar derives its leading blanks from the first entry here.
    val daysOfWeek = remember { DayOfWeek.entries.sortedBy { it.value } }
    // Gives the current month in "yyyy-MM" form, which is also the form the
    // monthlyDaysWithProgress keys need for YearMonth.parse in DailyPlanItem.
    val currentMonthName = YearMonth.now().toString().substring(0, 7)
    // Counts entries in map iteration order, the same order used for the LazyColumn rows below, so
    // the index points at the current month's row; it is -1 when no key matches.
    val currentMonthIndex =
        uiState.monthlyDaysWithProgress.entries.toList().indexOfFirst { it.key == currentMonthName }
    // The initial index is applied only when the list state is first created, so later changes to
    // currentMonthIndex do not scroll the list; a missing month falls back to the top.
    val lazyListState = rememberLazyListState(if (currentMonthIndex < 0) 0 else currentMonthIndex)
    // Survives recomposition but starts over as false if this composable leaves composition and
    // returns.
    var isClicked by remember { mutableStateOf(false) }

    // Keyed on calendarState, so the block runs again each time that state changes.
    LaunchedEffect(uiState.calendarState) {
        // The isClicked guard makes navigation fire at most once while this composable stays in
        // composition, even if the state becomes Loaded again after the reset.
        if (uiState.calendarState is CalendarState.Loaded && !isClicked) {
            calendarFragmentListener.goToDailyPlan()
            // Clears the Loaded state after navigating so it does not stay pending in the shared
            // UI state.
            todayFunctionsInterface.resetCalendarState()
            isClicked = true
        }
    }

    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.background2))
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.padding3x)
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The spacer gives SpaceBetween a third child, so the title sits between it and the
            // close button instead of at the start edge.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.padding2x)))
            // The title comes from the device's current date, not from the month scrolled into
            // view.
            CommonText(
                text = DateUtils.monthYearTitle(Date()),
                color = colorResource(id = R.color.text1),
                fontSize = dimensionResource(id = R.dimen.text_normalPlus).value.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Leaves the calendar without selecting a day.
            ShapeWithIconComposable(
                icon = ImageVector.vectorResource(R.drawable.ic_close),
                text = stringResource(R.string.close),
                backgroundTint = colorResource(id = R.color.themeContrastColor).copy(alpha = 0.25f),
                iconTint = colorResource(id = R.color.themeContrastColor),
                onClick = { calendarFragmentListener.navigateUp() }
            )

        }

        Row(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.padding))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            for (day in daysOfWeek) {
                // weight(1f) gives each of the seven labels an equal share, matching the weighted
                // cells in MonthlyCalendar's rows.
                Text(
                    text = day.displayText(uppercase = true),
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.text1).copy(alpha = 0.3f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Only Loading shows the spinner; every other state, Loaded included, shows the month
        // list.
        when (uiState.calendarState) {
            is CalendarState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    androidx.compose.material3.CircularProgressIndicator(
                        modifier = Modifier
                            .size(48.dp),
                        color = colorResource(id = R.color.themeContrastColor)

                    )
                }
            }

            else -> {
                LazyColumn(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.padding2x))
                        .background(colorResource(id = R.color.background2)),
                    state = lazyListState
                ) {
                    // Produces one row per month key, in the same order that currentMonthIndex was
                    // computed against.
                    val monthlyDaysWithProgress = uiState.monthlyDaysWithProgress.entries.toList()
                    items(monthlyDaysWithProgress) { monthlyDays ->
                        DailyPlanItem(
                            monthlyDays,
                            daysOfWeek,
                            todayFunctionsInterface
                        )

                    }
                    item {
                    }
                }
            }
        }
    }

}

/**
 * Example: with MONDAY first and a month starting on a THURSDAY, inDates = (4 - 1 + 7) % 7 = 3, so
 * three blank cells come before the first day.
 */
@Composable
fun MonthlyCalendar(
    daysOfWeek: List<DayOfWeek>,
    daysWithProgress: List<DayWithProgress>,
    month: YearMonth = YearMonth.now(),
    onDayClick: (Date) -> Unit
) {

    // The month's weeks from daysOfWeek.first(), days before the 1st left empty (the library's HorizontalCalendar isn't served)
    val inDates = (month.atDay(1).dayOfWeek.value - daysOfWeek.first().value + 7) % 7
    Column {
        // Each month's grid is preceded by its own MonthHeader.
        MonthHeader(DateUtils.monthName(month))
        (List(inDates) { null } + daysWithProgress).chunked(7).forEach { week ->
            Row(Modifier.fillMaxWidth()) {
                // Cells are placed in list order, so daysWithProgress is expected to start with
                // the month's 1st and run in date order; null entries are the leading blanks.
                week.forEach { day ->
                    Box(Modifier.weight(1f), Alignment.Center) {
                        // A blank cell still takes its weighted share of the row, and the 5dp
                        // spacer only fills the Box.
                        if (day == null) Spacer(modifier = Modifier.width(5.dp)) else DayCalendarWithoutDayName(day, onDayClick = onDayClick)
                    }
                }
                // Pads a short final week with weighted spacers so its cells keep the width of
                // full weeks; for example, 3 blanks + 31 days = 34 cells, the last chunk holds 6,
                // and one spacer is added.
                repeat(7 - week.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** A month of the calendar: a tapped day opens its daily plan. */
@Composable
fun DailyPlanItem(monthlyDays: Map.Entry<String, List<DayWithProgress>>, daysOfWeek: List<DayOfWeek>, todayFunctionsInterface: TodayFunctionsInterface) =
    MonthlyCalendar(daysOfWeek, monthlyDays.value, YearMonth.parse(monthlyDays.key)) { todayFunctionsInterface.selectDay(it, isFromCalendar = true) }

/**
 * Draws the month title above each grid, indented by the standard padding, with the larger top
 * padding separating it from the previous month.
 */
@Composable
private fun MonthHeader(month: String) {
    TextH3(
        text = month,
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.padding),
            top = dimensionResource(id = R.dimen.padding4x),
            bottom = dimensionResource(id = R.dimen.padding)
        ),
        fontWeight = FontWeight.Bold,
        color = colorResource(id = R.color.interactiveColor)
    )
}

/**
 * Returns the weekday's short name, or its narrow name when narrow is true, in the default locale,
 * optionally uppercased with that same locale; for example, MONDAY in an English locale gives
 * "Mon", or "MON" with uppercase = true.
 */
fun DayOfWeek.displayText(uppercase: Boolean = false, narrow: Boolean = false): String {
    return getDisplayName(
        if (narrow) TextStyle.NARROW else TextStyle.SHORT,
        Locale.getDefault()
    ).let { value ->
        if (uppercase) value.uppercase(Locale.getDefault()) else value
    }
}
