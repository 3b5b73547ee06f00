/*
 * Fills a lazy list with an expandable card's body: a spacer, a title, a tags section and, only
 * during onboarding, a button. The constructor captures the row scope, task type, date and task,
 * and invoke hands them to the item contents, which appear in the order added.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType
import java.util.Date

/**
 * Implements a plain function type so an instance can stand in for a LazyListScope builder lambda.
 */
internal class TodayScreenExpandableCardClosure5x1x1x1x1(
    private val isForOnboarding: Boolean,
    private val thisRow: RowScope,
    private val dailyTaskType: DailyTaskType,
    private val selectedDate: Date,
    private val dailyTask: DailyTaskItem
) : (LazyListScope) -> Unit {

    override fun invoke(thisLazyColumn: LazyListScope) {
        thisLazyColumn.item(content = ExpandableCardSpacer(thisRow))
        thisLazyColumn.item(
            content = ExpandableCardTitle(thisRow, dailyTaskType, selectedDate, dailyTask)
        )
        thisLazyColumn.item(content = TagsSection(dailyTask))
        // When false, the list ends after the tags section.
        if (isForOnboarding) {
            thisLazyColumn.item {
                // Disabled with an empty click handler, so it only shows a label; its look comes
                // from the disabled container colour, white at 35 percent opacity.
                Button(
                    onClick = {},
                    modifier = Modifier.wrapContentSize().padding(top = dimensionResource(R.dimen.padding3x)),
                    enabled = false,
                    shape = RoundedCornerShape(30),
                    colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.White.copy(alpha = 0.35f)),
                ) {
                    TextH3(text = stringResource(R.string.personalisedJourney_chatToLearnMore), color = Color.White, textAlign = TextAlign.Center)
                }
            }
        }
    }
}
