/*
 * Lays out the Today tab as one LazyColumn driven by TodayViewModel's todayUiStateFlow: a header
 * with the streak and shortcuts, the day strip, then a body chosen by the selected date's state. A
 * future date shows the reminder screen, loading shows a spinner, and otherwise the day's progress
 * bar and one ExpandableCard per task appear. Input goes back either to the view model (day
 * selection, open card) or to TodayFragmentListener for navigation. The smaller composables below
 * are building blocks, and DailyPlanIconAndText is also used by the daily plan pages.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.DayState
import com.veldenex.bibleChat.ui.main.ui.today.DayWithProgress
import com.veldenex.bibleChat.ui.main.ui.today.TodayFragmentListener
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel
import com.veldenex.bibleChat.ui.main.ui.today.compose.reminder.ReminderScreen
import com.veldenex.bibleChat.utils.DateUtils
import java.util.Date

/** The Today tab: streak, the two-week strip, the selected day's progress and its task cards (the DailyPlan opens on a card). */
@Composable
fun TodayScreen(todayViewModel: TodayViewModel, todayFragmentListener: TodayFragmentListener) {
    val uiState by todayViewModel.todayUiStateFlow.collectAsState()
    // Padding comes after background, so the theme color fills the whole screen while the items
    // sit inside the padding.
    LazyColumn(Modifier.fillMaxSize().background(colorResource(R.color.themeColor)).padding(dimensionResource(R.dimen.padding2x))) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.personalisedJourney_header), Modifier.weight(1f), colorResource(R.color.themeContrastColor), fontWeight = FontWeight.Bold)
                ShapeWithIconComposable(ImageVector.vectorResource(R.drawable.ic_streak_filled), colorResource(R.color.interactiveColor), Color.Transparent) {}
                // The fixed content description gives the streak count a stable label, separate
                // from its changing number.
                Text(uiState.streak.toString(), Modifier.semantics { contentDescription = "streak" }, color = colorResource(R.color.themeContrastColor))
                ShapeWithIconComposable(ImageVector.vectorResource(R.drawable.ic_set_time), colorResource(R.color.themeContrastColor), Color.Transparent, Modifier.semantics { contentDescription = "reminders" }, stringResource(R.string.reminderManager_title)) { todayFragmentListener.goToNotifications() }
                ShapeWithIconComposable(ImageVector.vectorResource(R.drawable.ic_daily_journey_inactive), colorResource(R.color.themeContrastColor), Color.Transparent, Modifier.semantics { contentDescription = "calendar" }, stringResource(R.string.calendar)) { todayFragmentListener.goToCalendar() }
            }
        }
        item { WeeklyDays(uiState.weeklyDaysWithProgress, uiState.selectedDate, { todayViewModel.selectDay(it) }, Modifier.padding(vertical = 12.dp)) }
        // Future dates are checked first, so a future day never shows the spinner even while
        // loading.
        if (uiState.isDateInFuture) {
            // When the date cannot be formatted, an empty string is passed instead.
            item { ReminderScreen(Modifier, DateUtils.toShortMonthDay(uiState.selectedDate) ?: "", uiState.reminderTime, todayFragmentListener) }
            if (uiState.personalizedPlanTag.isNotEmpty()) item { Text(uiState.personalizedPlanTag.uppercase(), color = colorResource(R.color.interactiveColor)) }
        } else if (uiState.isLoading) {
            item { Box(Modifier.fillMaxWidth(), Alignment.Center) { CircularProgressIndicator() } }
        } else {
            item {
                Text("${uiState.data.progress}%", Modifier.semantics { contentDescription = "day progress" }, colorResource(R.color.themeContrastColor))
                // Progress is a percentage and is divided by 100 for the indicator: 40 gives 0.4.
                LinearProgressIndicator(progress = { uiState.data.progress / 100f }, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
            }
            // Items are keyed by position, so item state follows the index rather than the task.
            itemsIndexed(uiState.data.cards, key = { index, _ -> index }) { index, task ->
                ExpandableCard(task, uiState.expandedElementIndex, index, uiState.selectedDate,
                    onClickArrow = { todayViewModel.setExpandedElementIndex(if (uiState.expandedElementIndex == index) -1 else index) },
                    onClickCard = { todayFragmentListener.goToDailyPlan(task) })
            }
            // This condition is read from the view model property, not from uiState.
            if (todayViewModel.shouldJourneyPlanAppear) item {
                Text(stringResource(R.string.personalisedJourney_chatToLearnMore), Modifier.padding(top = 12.dp).clickable { todayFragmentListener.goToJourney() }, colorResource(R.color.interactiveColor))
            }
        }
    }
}

/** A day's task card: its type's icon and title, the task's title; open it shows the tags, a tap opens the daily plan. */
@Composable
fun ExpandableCard(
    item: DailyTaskItem,
    expandedElementIndex: Int,
    dailyTaskItemIndex: Int,
    selectedDate: Date,
    onClickArrow: () -> Unit,
    onClickCard: () -> Unit,
) {
    val type = getDailyTaskType(item.type)
    Column(Modifier.padding(vertical = 6.dp).fillMaxWidth().background(colorResource(R.color.interactiveColorV2), RoundedCornerShape(16.dp))
        .clickable(onClick = onClickCard).padding(dimensionResource(R.dimen.padding2x))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A completed task gets a tinted pill behind its icon and title, plus a check mark
            // beside it.
            DailyPlanIconAndText(painterResource(type.icon), stringResource(type.title), if (item.completed()) colorResource(R.color.interactiveColor) else Color.Transparent)
            Text(if (item.completed()) "✓" else "", Modifier.weight(1f).padding(horizontal = 8.dp), colorResource(R.color.interactiveColor))
            Text(if (expandedElementIndex == dailyTaskItemIndex) "−" else "+", Modifier.clickable(onClick = onClickArrow).padding(4.dp), type.tint)
        }
        // howYouFeel cards show the fixed mood description instead of the preview title.
        Text(if (type == com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType.howYouFeel) stringResource(R.string.personalisedJourney_howYouFeel_description) else item.preview.title,
            color = colorResource(R.color.themeContrastColor), fontWeight = FontWeight.SemiBold)
        // Null tags become an empty list; ["faith", "hope"] shows as "FAITH · HOPE".
        if (expandedElementIndex == dailyTaskItemIndex) Text(item.preview.tags.orEmpty().joinToString(" · ") { it.uppercase() }, color = type.tint)
    }
}

/** An icon in a round tinted shape that takes a tap. */
@Composable
fun ShapeWithIconComposable(icon: ImageVector, iconTint: Color, backgroundTint: Color, modifier: Modifier = Modifier, text: String? = null, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        // RoundedCornerShape(50) means 50 percent corners, which turns the 40 dp square into a
        // circle.
        Box(Modifier.padding(4.dp).size(40.dp).background(backgroundTint, RoundedCornerShape(50)), Alignment.Center) {
            Icon(icon, null, tint = iconTint)
        }
        text?.let { Text(it, color = iconTint, fontSize = 10.sp) }
    }
}

/** A type's icon beside its title. */
@Composable
fun DailyPlanIconAndText(painterResource: androidx.compose.ui.graphics.painter.Painter, text: String, backgroundColor: Color) {
    // The 50 percent corner radius gives the row a pill shape whatever its width.
    Row(Modifier.background(backgroundColor, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 4.dp), Arrangement.spacedBy(6.dp), Alignment.CenterVertically) {
        Icon(painterResource, null, Modifier.size(16.dp), colorResource(R.color.themeContrastColor))
        Text(text, color = colorResource(R.color.themeContrastColor))
    }
}

/** The days in a row under their weekday names (calendar_days, Monday first). */
@Composable
fun WeeklyDays(daysWithProgress: List<DayWithProgress>, selectedDate: Date, daySelectedLambda: (Date) -> Unit, modifier: Modifier = Modifier) {
    val names = stringArrayResource(R.array.calendar_days)
    Column(modifier) {
        // Seven days per row: 14 days give two rows, and a shorter final chunk gives a shorter
        // row.
        daysWithProgress.chunked(7).forEach { week ->
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                // The index within the chunk picks the name, so each chunk is expected to start on
                // the array's first weekday.
                week.forEachIndexed { index, day -> DayCalendar(names[index % 7], day, selectedDate, daySelectedLambda) }
            }
        }
    }
}

/** A day's number in a ring filled to its progress; completed days are filled, the selected one outlined. */
@Composable
fun CalendarDayWithProgress(dayProgress: Float, dayState: DayState, dayOfMonth: String, isSelectedDate: Boolean, isToday: Boolean) {
    val interactive = colorResource(R.color.interactiveColor)
    // The description uses dayState's toString lowercased: for a state printing as Completed on
    // the 12th it reads "day 12 completed".
    Box(Modifier.size(36.dp).semantics { contentDescription = "day $dayOfMonth ${dayState.toString().lowercase()}" }
        .background(if (dayState == DayState.Completed) interactive else if (isSelectedDate) interactive.copy(alpha = 0.3f) else Color.Transparent, RoundedCornerShape(50)),
        Alignment.Center) {
        // The ring appears only for an in-progress day with progress above zero; dayProgress is a
        // percentage, so 50 draws half a ring.
        if (dayState == DayState.InProgress && dayProgress > 0f) CircularProgressIndicator(progress = { dayProgress / 100f }, color = interactive, modifier = Modifier.fillMaxSize())
        // Past and Future days are dimmed to 40% alpha, and today's number is bold.
        Text(dayOfMonth, color = colorResource(R.color.themeContrastColor).copy(alpha = if (dayState == DayState.Past || dayState == DayState.Future) 0.4f else 1f),
            fontWeight = if (isToday) FontWeight.Bold else null)
    }
}
