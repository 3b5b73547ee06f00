/*
 * Builds the bottom-sheet screen where users see and toggle their reminder and study-plan
 * notifications. ManageReminderScreen collects the view model's NotificationUiState and hands the
 * state, the view model (as NotificationFunctionsInterface) and a fragment listener to
 * ManageReminderUi. ManageReminderUi opens a full-height modal sheet holding a horizontal pager,
 * whose pages come from a separate content builder. ManageReminderBottomSheet lays out a header
 * and one ManageReminderSwitch row per notification. Turning a switch on updates the view model
 * and asks the listener to schedule the alarm; turning it off does the reverse and cancels it.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationUi
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationUiState
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationViewModel
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.getTime
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.getTimeText
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.notification.AppNotificationData
import com.veldenex.bibleChat.utils.notification.NotificationType
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun ManageReminderScreen(
    viewModel: NotificationViewModel,
    manageReminderFragmentListener: ManageReminderFragmentListener,
){
    // collectAsState subscribes for as long as this composable is in composition, so each new
    // state emitted by the flow recomposes the sheet.
    val uiState by viewModel.notificationUiStateFlow.collectAsState()
    // The view model itself is passed as the functions interface, so the UI below calls into it
    // only through NotificationFunctionsInterface.
    ManageReminderUi(uiState,
        viewmodelFunctionsInterface = viewModel,
        manageReminderFragmentListener)

}


@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ManageReminderUi(
    uiState: NotificationUiState,
    viewmodelFunctionsInterface: NotificationFunctionsInterface,
    manageReminderFragmentListener: ManageReminderFragmentListener
){

    // The pager starts on page 0 with no offset; its page count comes from
    // ManageReminderScreenManageReminderUiPagerStateClosure and is read whenever the pager needs
    // it.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0F,
        pageCount = ManageReminderScreenManageReminderUiPagerStateClosure
    )
    // This scope is tied to the composition and is handed to the page-content builder together
    // with pagerState.
    val coroutineScope = rememberCoroutineScope()

    val containerColor = colorResource(R.color.background2)
    // With skipPartiallyExpanded set to true, the sheet has no half-open state: it opens fully or
    // is hidden.
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Any dismissal, whether a swipe down, a tap on the scrim or back, goes only to the fragment
    // listener, which owns closing the sheet.
    ModalBottomSheet(
        onDismissRequest = { manageReminderFragmentListener.dismissBottomSheet() },
        sheetState = state,
        containerColor = containerColor
    ) {
        // screenHeightDp is in dp. Below 650 the pager fills the whole sheet height; otherwise it
        // takes 0.9 of it, so on an 800dp screen the cap is 720dp.
        val screenHeight = LocalConfiguration.current.screenHeightDp
        HorizontalPager(state = pagerState,
            modifier = Modifier.fillMaxHeight(
                if (screenHeight < 650) 1f else 0.9f),
            pageContent = ManageReminderScreenManageReminderUiClosure2x1(
                uiState,
                viewmodelFunctionsInterface,
                manageReminderFragmentListener,
                coroutineScope,
                pagerState
            )
        )
    }

}

/**
 * Renders the sheet body: a title row with a close icon, a default daily-reminder row when no
 * reminder channel exists, and then every stored notification in a lazy list. onClick and
 * onDismiss are passed through unchanged; switch changes go through the shared onCheckedChange
 * below.
 */
@Composable
fun ManageReminderBottomSheet(
    uiState: NotificationUiState,
    viewmodelFunctionsInterface: NotificationFunctionsInterface,
    manageReminderFragmentListener: ManageReminderFragmentListener,
    onClick: (appNotificationData: AppNotificationData) -> Unit,
    onDismiss: () -> Unit

){

    // One handler is shared by every row, so the default row and the listed rows schedule and
    // cancel in exactly the same way.
    val onCheckedChange: (appNotificationData: AppNotificationData, isChecked: Boolean) -> Unit =
        { appNotificationData, isChecked ->

            if (isChecked) {
                // When enabling, the row is first marked as selected in the view model, then the
                // alarm is scheduled, and only after that is it stored as allowed.
                viewmodelFunctionsInterface.setSelectedNotification(appNotificationData)
                // A null repeatingDays is sent as an empty map. The id and channel come from the
                // data itself, so the default reminder row schedules under
                // NotificationType.REMINDER's own notificationID.
                manageReminderFragmentListener.scheduleNotification(
                    notificationTime = appNotificationData.hour to appNotificationData.minute,
                    repeatableDays = appNotificationData.repeatingDays ?: emptyMap(),
                    time = getTime(
                        appNotificationData.hour to appNotificationData.minute
                        , 0
                    ),
                    notificationID = appNotificationData.id,
                    channelID = appNotificationData.type.channelID
                )
                viewmodelFunctionsInterface.setNotificationAllow(appNotificationData, true)
            } else {
                // When disabling, the allowed flag is cleared in the view model before the
                // listener cancels the scheduled notification.
                viewmodelFunctionsInterface.setNotificationAllow(appNotificationData, false)
                manageReminderFragmentListener.cancelNotification(appNotificationData)
            }
        }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This 48dp spacer on the left balances the close icon on the right, so SpaceBetween keeps
        // the title roughly centred.
        Spacer(modifier = Modifier.width(48.dp))
        CommonText(
            text = stringResource(R.string.reminderManager_title),
            fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
            fontWeight = FontWeight.SemiBold
        )

        // The icon has no content description and no ripple, since indication is null. The
        // remembered interaction source keeps the same instance across recompositions.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                )
                .padding(end = dimensionResource(R.dimen.padding2x)),
            tint = colorResource(id = R.color.themeContrastColor),
        )
    }
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding2x)))

    // A missing key and an empty list are handled the same way by isNullOrEmpty.
    val selectedNotifications =
        uiState.notifications[NotificationType.REMINDER.channelID]
    if (selectedNotifications.isNullOrEmpty()) {

        // This placeholder is built again on every recomposition and is never saved here. It
        // defaults to 9:00 on all seven days with isAllow false, so its switch starts off.
        val appNotificationData =
            AppNotificationData(
                type = NotificationType.REMINDER,
                id = NotificationType.REMINDER.notificationID,
                hour = 9,
                minute = 0,
                isAllow = false,
                repeatingDays = mapOf(1 to true,2 to  true,3 to  true,4 to  true, 5 to  true, 6 to  true,7 to  true)
            )
        // The placeholder sits outside the LazyColumn, so any other channels still appear in the
        // list below it.
        ManageReminderSwitch(
            notificationData = appNotificationData,
            isAppReminderAllow = uiState.isAppReminderAllow,
            onClick = onClick,
            onCheckedChange = { onCheckedChange(appNotificationData, it) },
            modifier = Modifier.padding(dimensionResource(R.dimen.padding2x))
        )
        Spacer(Modifier.padding(bottom = dimensionResource(R.dimen.padding)))
    }

    // Reminder channel first, then the other channels
    val notificationsMap = remember(uiState.notifications) {
        // The comparator gives the reminder channel rank 0 and every other key rank 1, then breaks
        // ties by natural key order. With the reminder key R and other keys A < B, the order is R,
        // A, B, and their lists are joined in that order. The result is only recomputed when
        // uiState.notifications changes.
        uiState.notifications.toSortedMap { o1, o2 ->
            compareValues(
                if (o1 == NotificationType.REMINDER.channelID) 0 else 1,
                if (o2 == NotificationType.REMINDER.channelID) 0 else 1
            ).let { if (it != 0) it else compareValues(o1, o2) }
        }.flatMap { it.value }
    }


    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding)),
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding2x))
    ) {
        // Items have no key, so each row is tracked by its position; adding or removing an entry
        // shifts which row's state goes with which item.
        items(notificationsMap) { appNotificationData ->

            ManageReminderSwitch(
                notificationData = appNotificationData,
                isAppReminderAllow = uiState.isAppReminderAllow,
                onClick = onClick,
                onCheckedChange = {
                    onCheckedChange(appNotificationData, it)
                }

            )

        }
    }

}



/**
 * Draws one notification card: an icon and title chosen by type, a time line, then either a
 * weekday strip (REMINDER) or a plan end date (STUDY_PLAN), with a switch on the right. Tapping
 * the card calls onClick; the switch only reports the requested value through onCheckedChange.
 */
@Composable
fun ManageReminderSwitch(
    notificationData: AppNotificationData,
    isAppReminderAllow: Boolean,
    onClick: (appNotificationData: AppNotificationData) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
){

    val notificationType = notificationData.type
    // Any type other than STUDY_PLAN falls back to the reminder icon, and the title below falls
    // back the same way.
    val icon = when(notificationType){
        NotificationType.REMINDER -> {
            ImageVector.vectorResource(R.drawable.ic_daily_journey_inactive)
        }
        NotificationType.STUDY_PLAN -> {
            ImageVector.vectorResource(R.drawable.ic_study_alternate)
        }
        else -> {
            ImageVector.vectorResource(R.drawable.ic_daily_journey_inactive)
        }
    }
    val title = when(notificationType){
        NotificationType.REMINDER -> {
            stringResource(R.string.personalisedJourney_header)
        }
        NotificationType.STUDY_PLAN -> {
            notificationData.studyPlanTitle
        }
        else -> {
            stringResource(R.string.personalisedJourney_header)
        }

    }

    // RoundedCornerShape(10) means 10 percent corners. The clip comes before clickable so the
    // press ripple stays inside the rounded shape.
    Surface (
        shape = RoundedCornerShape(10),
        color = colorResource(R.color.themeContrastColor).copy(alpha = 0.04f),
        modifier = modifier
            .clip(RoundedCornerShape(10))
            .clickable { onClick(notificationData) }
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.padding2x)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // weight(1f) lets the text column take the leftover width, so the switch always keeps
            // its own size at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ){
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Icon(imageVector = icon, contentDescription = "", tint = colorResource(R.color.themeContrastColor).copy(alpha=0.5f))
                    CommonText(
                        text = title,
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.padding),
                            end = dimensionResource(R.dimen.padding3x)
                        ),
                        color = colorResource(R.color.themeContrastColor).copy(alpha=0.6f)
                    )
                }
                val notificationTime = notificationData.hour to notificationData.minute
                when(notificationType){
                    NotificationType.REMINDER -> {
                        // The time is shown only when at least one day is enabled. With all days
                        // false, or repeatingDays null, a small spacer takes its place.
                        if (notificationData.repeatingDays!=null && notificationData.repeatingDays.any { it.value }) {
                            CommonText(
                                text = getTimeText(notificationTime),
                                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding)),
                                fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                            )
                        }
                        else{
                            Spacer(Modifier.padding(vertical = dimensionResource(R.dimen.smallPadding)))
                        }

                        // calendar UI

                        val calendarDaysArray = stringArrayResource(R.array.calendar_days)
                        // When repeatingDays is null, all seven days are drawn as selected, even
                        // though the time line above was hidden for that same null.
                        val selectedDaysMap = notificationData.repeatingDays ?: mapOf(1 to true,2 to  true,3 to  true,4 to  true, 5 to  true, 6 to  true,7 to  true)
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each label is chosen by the value's position in iteration, not by
                            // its key. The map's iteration order must therefore match
                            // R.array.calendar_days, and it must not hold more entries than the
                            // array has labels.
                            selectedDaysMap.values.forEachIndexed { index: Int, selected: Boolean ->
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier
                                        .size(30.dp, 22.dp)
                                        .padding(end = 8.dp)
                                        .background(
                                            color = if (selected) colorResource(R.color.interactiveColor) else Color.LightGray,
                                            shape = RoundedCornerShape(50)
                                        )
                                ) {
                                    // Here padding is applied before background, so the 30dp box
                                    // draws a 22dp-wide pill (30 − 8) followed by an 8dp gap.
                                    CommonText(
                                        text = calendarDaysArray[index].uppercase(Locale.getDefault()),
                                        fontSize = dimensionResource(R.dimen.text_small).value.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }
                    }
                    NotificationType.STUDY_PLAN -> {
                        // End date = start + (duration − 1) days. For example, a 7-day plan
                        // starting on day D ends on D+6, counting the first day. With no start
                        // millis the current time is used, and a null duration adds 1 day.
                        val startDateMilli = Calendar.getInstance()
                        startDateMilli.timeInMillis = notificationData.studyPlanStartDateMillis ?: Date().time
                        startDateMilli.add(Calendar.DATE, (notificationData.studyPlanDuration?.minus(1)) ?: 1)
                        val studyPlanEndData= startDateMilli.time
                        CommonText(
                            text = getTimeText(notificationTime),
                            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding)),
                            fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        // toShortMonthDay may return null, and then the period text is formatted
                        // with an empty string.
                        TextH3(stringResource(R.string.reminderManager_studyPlanPeriod,DateUtils.toShortMonthDay(studyPlanEndData) ?: ""))
                    }
                    else -> {

                    }
                }


            }

            // The switch shows as on only when this notification is allowed and reminders are
            // allowed app-wide. If either flag is false it shows off, whatever the other one says.
            Switch(
                checked = (notificationData.isAllow && isAppReminderAllow),
                onCheckedChange = onCheckedChange,
                thumbContent = {},
                colors = SwitchDefaults.colors(
                    checkedTrackColor = colorResource(R.color.interactiveColor),
                    uncheckedThumbColor = Color.White,
                    uncheckedBorderColor = Color.Transparent,
                    uncheckedTrackColor = colorResource(R.color.themeContrastColor).copy(alpha = 0.15f),
                )
            )

        }

    }
}

/**
 * Preview of NotificationUi with a reminder selected for 9:03 on all seven days. Both callbacks
 * come from named closures.
 */
@Preview(name = "two")
@Composable
fun PreviewNotificationUi(){
    NotificationUi(
        uiState = NotificationUiState(
            selectedNotification = AppNotificationData(
                type = NotificationType.REMINDER,
                id = NotificationType.REMINDER.notificationID,
                hour = 9,
                minute = 3,
                isAllow = true,
                repeatingDays = mapOf(1 to true,2 to  true,3 to  true,4 to  true, 5 to  true, 6 to  true,7 to  true)
            ),
        ),
        onUpdateReminderClicked = ManageReminderScreenPreviewNotificationUiClosure,
        onDismiss = ManageReminderScreenPreviewNotificationUiClosure2,
        studyPlanTitle = ""
    )
}

/**
 * Preview of a study-plan row at 17:30 for a 7-day plan starting now, so the period line shows an
 * end date six days from today.
 */
@Preview(showBackground = true, name = "One")
@Composable
fun PreviewManageReminderSwitch(){
    ManageReminderSwitch(
        notificationData =
        AppNotificationData(
            type = NotificationType.STUDY_PLAN,
            id = 1,
            hour = 17,
            minute = 30,
            isAllow = true,
            studyPlanStartDateMillis = Date().time,
            studyPlanDuration = 7,
            studyPlanTitle = "Esther: Faithfulness & Courage"
        ),
        isAppReminderAllow = true,
        onClick = ManageReminderScreenPreviewManageReminderSwitchClosure,
        onCheckedChange = ManageReminderScreenPreviewManageReminderSwitchClosure2,
    )
}
