/*
 * Shows a centered reminder prompt: an icon, a description that embeds dayMonthText, a line saying
 * whether a reminder is set, and a tappable title. The nullable reminder pair picks between two
 * branches. When it is present, its text comes from getTimeText and the "set" strings are used;
 * otherwise the "not set" strings are used. Tapping the title hands control to the listener's
 * goToNotifications, and no state is held here.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.today.TodayFragmentListener
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.getTimeText

/**
 * Stateless; the caller's modifier is applied to the outer column, together with fillMaxSize.
 */
@Composable
fun ReminderScreen(
    modifier: Modifier,
    dayMonthText: String,
    reminder: Pair<Int, Int>?,
    todayFragmentListener: TodayFragmentListener,
) {
    Column(modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Icon(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.padding3x)),
            imageVector = ImageVector.vectorResource(R.drawable.ic_reminder_quite_time),
            contentDescription = "",
            tint = colorResource(R.color.themeContrastColor)
        )

        val description = stringResource(R.string.personalisedJourney_reminder_description, dayMonthText)
        // The dimension's numeric value is reused as sp, so a dimen of 16dp becomes 16sp and
        // scales with the user's font size.
        CommonText(text = description,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding3x)),
            fontSize = dimensionResource(R.dimen.text_normal).value.sp,
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(R.dimen.text_large).value.sp,
        )

        val reminderDescription = if (reminder != null) {
            stringResource(
                R.string.personalisedJourney_reminder_remiderSetDescription,
                getTimeText(reminder)
            )
        } else {
            stringResource(R.string.personalisedJourney_reminder_remiderNotSetDescription)
        }
        CommonText(text = reminderDescription,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.padding3x)),
            fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(R.dimen.text_large).value.sp,
        )

        // This and the reminder line above branch on the same null check, so the button title
        // always matches the stated reminder status.
        val buttonTitle = if (reminder != null) {
            stringResource(R.string.personalisedJourney_reminder_remiderSetButtonTitle)
        } else {
            stringResource(R.string.personalisedJourney_reminder_remiderNotSetButtonTitle)
        }
        // clickable comes after padding in the chain, so the top padding lies outside the touch
        // area.
        TextH3(buttonTitle, modifier = Modifier
            .padding(top = dimensionResource(R.dimen.padding2x))
            .clickable { todayFragmentListener.goToNotifications() },
            color = colorResource(R.color.interactiveColor),
            fontWeight = FontWeight.Bold)

        // An empty Spacer padded on every side is twice padding8x tall. Because the column centers
        // its children as one group, this pushes the visible items up by half that height.
        Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.padding8x)))
    }
}
