/*
 * Shows the screen for setting the time and weekdays of a reminder or study-plan notification, and
 * returns the user's choice through callbacks. NotificationScreen reads the view model's UI state
 * and passes it to NotificationUi, then turns the chosen hour and minute into epoch millis for
 * today with getTime before it calls the fragment listener. NotificationUi keeps the edited time
 * and weekday map as local Compose state and seeds them from the selected notification. It opens
 * TimePickerDialog to change the time and uses ReminderDays and ReminderDay to toggle days.
 * Nothing reaches the listener until the bottom button is pressed.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH2
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.today.compose.ShapeWithIconComposable
import com.veldenex.bibleChat.utils.notification.AppNotificationData
import com.veldenex.bibleChat.utils.notification.NotificationType

import java.util.Calendar

import kotlin.Pair

private const val DEFAULT_HOUR = 9
private const val DEFAULT_MIN = 0

@Composable
fun NotificationScreen(
    viewModel: NotificationViewModel,
    studyPlanTitle: String,
    notificationFragmentListener: NotificationFragmentListener,
) {
    // Reading the collected state's value here makes every new emission of the flow recompose this
    // screen with the new UI state.
    val uiState = viewModel.notificationUiStateFlow.collectAsState().value

    // On save, the listener gets three values: the raw hour and minute pair, the weekday map, and
    // getTime with its default day offset of 0. That last value is today's date at the chosen
    // time, so it can already be in the past, for example 08:00 when it is now 10:00.
    NotificationUi(
        uiState,
        onUpdateReminderClicked = { selectedTime, selectedReminderDays ->
            val time = getTime(selectedTime)
            notificationFragmentListener.scheduleNotification(selectedTime, selectedReminderDays, time)
        },
        onDismiss = { notificationFragmentListener.navigateUp() },
        studyPlanTitle = studyPlanTitle,
    )
}

@Composable
fun NotificationUi(
    uiState: NotificationUiState,
    onUpdateReminderClicked: (Pair<Int, Int>, Map<Int, Boolean>) -> Unit,
    onDismiss: () -> Unit,
    isFromManageReminder: Boolean = false,
    studyPlanTitle: String,
) {
    val configuration = LocalConfiguration.current

    val notification = uiState.selectedNotification
    // The screen can be opened standalone or from the reminder manager. Standalone mode pads for
    // all system bars. Manager mode pads only for the navigation bar, and it also drops the start
    // and top padding below.
    val modifier: Modifier = when (isFromManageReminder) {
        false -> Modifier.windowInsetsPadding(WindowInsets.systemBars)
        true -> Modifier.windowInsetsPadding(WindowInsets.navigationBars)
    }
    // When the state has no selected notification, the function emits nothing at all, not even the
    // background.
    notification?.let {
        Column(
            modifier = modifier
                .background(colorResource(R.color.background2))
                .fillMaxSize()
                .padding(
                    start = if (isFromManageReminder) 0.dp else dimensionResource(R.dimen.padding2x),
                    top = if (isFromManageReminder) 0.dp else dimensionResource(R.dimen.padding2x),
                    end = dimensionResource(R.dimen.padding2x),
                    bottom = dimensionResource(R.dimen.padding2x)
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole header row dismisses the screen when tapped. A fresh interaction source
            // with no indication means no ripple is drawn.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss
                    ),
                verticalAlignment = if (isFromManageReminder) Alignment.CenterVertically else Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Manager mode shows a back arrow with the manager title. Standalone mode pushes a
                // close button to the end with a weighted spacer.
                when (isFromManageReminder) {
                    true -> {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            contentDescription = null,
                            modifier = Modifier.size(36.dp),
                            tint = colorResource(R.color.dashboard_navbar_item_checked)
                        )
                        TextH3(
                            stringResource(R.string.reminderManager_title),
                            color = colorResource(R.color.dashboard_navbar_item_checked)
                        )
                    }
                    false -> {
                        Spacer(modifier = Modifier.weight(1f))
                        ShapeWithIconComposable(
                            icon = ImageVector.vectorResource(R.drawable.ic_close),
                            text = stringResource(R.string.close),
                            backgroundTint = colorResource(R.color.themeContrastColor).copy(alpha = 0.25f),
                            iconTint = colorResource(R.color.themeContrastColor),
                            onClick = onDismiss
                        )
                    }
                }
            }

            // The time is keyed on the notification object, so a new notification from the state
            // resets it to that notification's hour and minute. Plain remember does not keep it
            // across activity recreation.
            val reminderTime = remember(notification) {
                mutableStateOf(
                    Pair(
                        first = notification.hour,
                        second = notification.minute
                    )
                )
            }

            // The weekday map is saveable and keyed on the notification's own map. It survives
            // recreation and resets only when repeatingDays changes.
            val selectedReminderDays = rememberSaveable(notification.repeatingDays) {
                mutableStateOf(
                    notification.repeatingDays
                )
            }

            // weight(1f) lets this middle column take all the height left between the header row
            // and the save button.
            Column(
                modifier = Modifier
                    .padding(
                        start = if (isFromManageReminder) dimensionResource(R.dimen.padding2x) else 0.dp,
                    )
                    .weight(1f)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Only REMINDER and STUDY_PLAN have their own icons. Every other type falls back
                // to the default reminder icon.
                val icon = when (notification.type) {
                    NotificationType.REMINDER -> ImageVector.vectorResource(R.drawable.ic_reminder_default)
                    NotificationType.STUDY_PLAN -> ImageVector.vectorResource(R.drawable.ic_study_alternate_large)
                    else -> {ImageVector.vectorResource(R.drawable.ic_reminder_default)}
                }

                Icon(
                    icon, "",
                    tint = colorResource(R.color.interactiveColor)
                )

                // Only STUDY_PLAN takes its title from the caller. REMINDER and FREE_QUESTIONS
                // share the same resource string.
                val title = when (notification.type) {
                    NotificationType.REMINDER -> stringResource(R.string.reminderManager_setReminder_title)
                    NotificationType.STUDY_PLAN -> studyPlanTitle
                    NotificationType.FREE_QUESTIONS -> stringResource(R.string.reminderManager_setReminder_title)
                }
                TextH2(
                    title,
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.padding2x),
                        vertical = dimensionResource(R.dimen.padding3x)
                    ),
                    fontWeight = FontWeight.Bold
                )

                // REMINDER and FREE_QUESTIONS share the daily-plan description. STUDY_PLAN gets
                // its own text.
                val description = when (notification.type) {
                    NotificationType.REMINDER -> stringResource(R.string.reminderManager_updateReminder_dailyPlanDescription)
                    NotificationType.STUDY_PLAN -> stringResource(R.string.reminderManager_setReminder_studyPlanDescription)
                    NotificationType.FREE_QUESTIONS -> stringResource(R.string.reminderManager_updateReminder_dailyPlanDescription)
                }
                CommonText(
                    description,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.padding2x),
                        end = dimensionResource(R.dimen.padding2x),
                        bottom = dimensionResource(R.dimen.padding3x)
                    ),
                    textAlign = TextAlign.Center,
                    fontSize = dimensionResource(R.dimen.text_smallPlus).value.sp
                )

                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(30))
                        .background(
                            colorResource(id = R.color.themeContrastColor).copy(alpha = 0.1f)
                        )
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(R.dimen.padding2x),
                            vertical = dimensionResource(R.dimen.padding2x)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        ImageVector.vectorResource(R.drawable.ic_set_time), "",
                        modifier = Modifier.padding(
                            end = dimensionResource(R.dimen.padding)
                        ),
                        tint = colorResource(id = R.color.themeContrastColor).copy(alpha = 0.5f)
                    )

                    CommonText(
                        stringResource(R.string.reminderManager_setReminder_timePicker),
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // This flag lives inside this row, so it is not saved and the dialog closes
                    // again after recreation.
                    var showTimePicker by remember { mutableStateOf(false) }

                    // Tapping the time chip flips the flag that shows the dialog. The chip shows
                    // the current edited time, such as "07:30".
                    Surface(
                        modifier = Modifier.clickable(
                            onClick = {
                                showTimePicker = !showTimePicker
                            }
                        ),
                        shape = RoundedCornerShape(20),
                        color = Color.LightGray.copy(alpha = 0.6f)
                    ) {
                        Text(
                            getTimeText(reminderTime.value),
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(R.dimen.padding2x),
                                vertical = dimensionResource(R.dimen.padding)
                            ),
                            color = colorResource(id = R.color.themeContrastColor)
                        )
                    }

                    // The dialog reports a time only through its dismiss callback. Any dismissal,
                    // such as a tap outside or back, stores the picker's time and hides the dialog
                    // again.
                    if (showTimePicker) {
                        TimePickerDialog(
                            reminderTime.value
                        ) { timePickerState ->
                            reminderTime.value = timePickerState
                            showTimePicker = !showTimePicker
                        }
                    }
                }

                // The weekday selector and its caption are shown only for REMINDER notifications.
                // For the other types the map is still passed on save, but it cannot be edited.
                if (notification.type == NotificationType.REMINDER) {
                    val weekDescriptionText =
                        stringResource(R.string.reminderManager_setReminder_weekDaysDescription)
                    // Screens shorter than 650 dp get the smaller padding2x gap around the caption
                    // instead of padding4x.
                    val descriptionTopPadding = if (configuration.screenHeightDp < 650) {
                        dimensionResource(R.dimen.padding2x)
                    } else {
                        dimensionResource(R.dimen.padding4x)
                    }
                    Text(
                        weekDescriptionText,
                        modifier = Modifier.padding(
                            vertical = descriptionTopPadding
                        ),
                        color = colorResource(R.color.text1)
                    )

                    // The check is true when the map is null or empty. In that case it is put back
                    // to the notification's own map during composition, so the row always starts
                    // from the stored days.
                    if (selectedReminderDays.value?.isEmpty() != false) {
                        selectedReminderDays.value = notification.repeatingDays
                    }

                    selectedReminderDays.value?.let {
                        // Each toggle builds a new map instead of changing the old one, so the
                        // state sees a new value and recomposes. For example, {1=true, 2=false}
                        // with day 2 tapped becomes {1=true, 2=true}.
                        ReminderDays(it
                        ) { selectedDay ->
                            selectedReminderDays.value =
                                it.mapValues { dayEntry ->
                                    if (selectedDay == dayEntry.key) {
                                        !dayEntry.value
                                    } else {
                                        dayEntry.value
                                    }
                                }
                        }
                    }
                }
            }

            // The button passes the edited pair and the weekday map, or an empty map when the
            // state holds null.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (isFromManageReminder) dimensionResource(R.dimen.padding2x) else 0.dp
                    ),
                colors = ButtonColors(
                    colorResource(R.color.interactiveColor),
                    colorResource(R.color.interactiveColor),
                    colorResource(R.color.interactiveColor),
                    colorResource(R.color.interactiveColor)
                ),
                shape = RoundedCornerShape(30),
                onClick = {
                    onUpdateReminderClicked(
                        reminderTime.value, selectedReminderDays.value ?: emptyMap()
                    )
                }
            ) {
                // The label reads as save while the UI state flags the default time, and as update
                // otherwise.
                TextH3(
                    if (uiState.isDefaultTime){
                        stringResource(R.string.reminderManager_setReminder_saveButton)
                    } else {
                        stringResource(R.string.reminderManager_setReminder_updateButton)
                    },
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding)),
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black
                )
            }
        }
    }
}

/**
 * Lets the user pick an hour and minute in a dialog, on a 24-hour clock. The picked pair is sent
 * back only when the dialog is dismissed. When reminderTime is null, the picker starts at the
 * device's current hour and minute. The state is remembered, so these starting values count only
 * when the dialog first enters composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    reminderTime: Pair<Int, Int>?,
    onDismiss: (Pair<Int, Int>) -> Unit,
) {
    // Calendar.getInstance uses the default time zone and locale. HOUR_OF_DAY gives a value from 0
    // to 23, which suits the 24-hour picker.
    val calendar = Calendar.getInstance()
    val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
    val currentMinute = calendar.get(Calendar.MINUTE)

    val timePickerState = rememberTimePickerState(
        initialHour = reminderTime?.first ?: currentHour,
        initialMinute = reminderTime?.second ?: currentMinute,
        is24Hour = true
    )

    Dialog(
        onDismissRequest = {
            onDismiss(Pair(timePickerState.hour, timePickerState.minute))
        }
    ) {
        // The picker sits directly in the dialog on a transparent box, so there are no confirm or
        // cancel buttons, and dismissing the dialog is how the time is accepted.
        Box(
            Modifier.background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            TimePicker(state = timePickerState)
        }
    }
}

/**
 * Draws one column per entry of the weekday map, in the map's own iteration order, spread evenly
 * across the row. Each column has a day label and a toggle circle. Keys must run from 1 to the
 * size of the calendar_days array: key 1 shows days[0], key 7 shows days[6]. A tap on the label
 * column or on the circle reports the same key to onReminderDayClick.
 */
@Composable
fun ReminderDays(
    reminderDays: Map<Int, Boolean>,
    onReminderDayClick: (Int) -> Unit,
) {
    val days = stringArrayResource(R.array.calendar_days)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        reminderDays.forEach {
            Column(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onReminderDayClick(it.key)
                    }
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    days[it.key - 1],
                    style = MaterialTheme.typography.labelSmall,
                    color = colorResource(id = R.color.themeContrastColor).copy(alpha = 0.5f)
                )

                // A spacer with only top padding leaves a 6 dp gap between the label and the
                // circle.
                Spacer(modifier = Modifier.padding(top = 6.dp))

                ReminderDay(isSelected = it.value) {
                    onReminderDayClick(it.key)
                }
            }
        }
    }
}

/**
 * Draws a single round day toggle that shows its state only through color. When selected, it has
 * an interactiveColor background and a white check. When not selected, it has a dark gray
 * background, and the check is still drawn but transparent, so the circle keeps the same size in
 * both states.
 */
@Composable
fun ReminderDay(
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(
                if (isSelected)
                    colorResource(id = R.color.interactiveColor)
                else
                    Color.DarkGray.copy(alpha = 0.7f),
                RoundedCornerShape(50)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            modifier = Modifier.padding(
                dimensionResource(R.dimen.padding_funFact_bottom)
            ), painter = painterResource(R.drawable.ic_check_squircle),
            contentDescription = "",
            tint = if (isSelected) Color.White else Color.Transparent
        )
    }
}

/**
 * Formats an hour and minute pair as zero-padded "HH:mm", for example (9, 5) gives "09:05" and
 * (14, 30) gives "14:30". A null pair gives the fixed "09:00".
 */
fun getTimeText(reminder: Pair<Int, Int>?): String {
    if (reminder == null) {
        return "09:00"
    }

    val hour = reminder.first
    val minute = reminder.second
    // The if-expression after the last plus runs to the end of the statement, so only the minute
    // is padded there, while the hour is padded in its own brackets.
    return (if (hour < 10) "0$hour" else hour.toString()) + ":" +
            if (minute < 10) "0$minute" else minute.toString()
}

// Millis of today at the given hour and minute, shifted by [day] days.
fun getTime(reminderTime: Pair<Int, Int>, day: Int = 0): Long {
    // Each part is padded with a zero only when it is below 10. No range check is made, so values
    // are printed as given.
    val hour = reminderTime.first
    val min = reminderTime.second
    val calendar = Calendar.getInstance()
    // The indexed assignment calls Calendar.set(year, month, day, hourOfDay, minute). It keeps
    // today's date and sets the given time, and seconds and milliseconds keep their current
    // values.
    calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], hour] =
        min
    // add rolls over month and year ends. For example, a day offset of 1 on 31 December gives 1
    // January of the next year at the same time.
    calendar.add(Calendar.DAY_OF_MONTH, day)
    return calendar.timeInMillis
}

/**
 * Previews the standalone layout with a default UI state, no-op callbacks and an empty study plan
 * title. Nothing is drawn if that state has no selected notification.
 */
@Preview
@Composable
fun PreviewNotificationScreen() {
    NotificationUi(
        NotificationUiState(), { _, _ -> }, {},
        false,
        studyPlanTitle = "",
    )
}
