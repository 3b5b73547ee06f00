/*
 * Renders a card title as a lazy-list item, drawn in the task type's tint as semi-bold,
 * start-aligned text. For the task type named howYouFeel, the text is a localized prompt that
 * depends on whether the selected date is today. For any other type, the text is the task
 * preview's title.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType
import com.veldenex.bibleChat.utils.DateUtils
import java.util.Date

/**
 * Title of the card
 */
internal class ExpandableCardTitle(
    private val thisRow: RowScope,
    private val dailyTaskType: DailyTaskType,
    private val selectedDate: Date,
    private val dailyTask: DailyTaskItem,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(thisItem: LazyItemScope) {
        val modifier = Modifier
            .padding(end = dimensionResource(R.dimen.padding4x))
        val weightedModifier = with(thisRow) {
            // With fill set to false, the title can shrink to its content rather than always
            // taking its whole weighted share of the row.
            modifier.weight(1f, false)
        }
        val title =
            if (dailyTaskType.name == "howYouFeel") {
                // Date() is read on each recomposition, so the branch switches once the current
                // day moves on from selectedDate.
                val isToday = DateUtils.areDatesEqualByYearMonthDay(selectedDate, Date())
                if (isToday) {
                    stringResource(R.string.personalisedJourney_howYouFeel_description)
                } else {
                    // If the formatted day is null, the old-day string is still formatted, with an
                    // empty day argument.
                    val day = DateUtils.toShortMonthDay(selectedDate) ?: ""
                    stringResource(
                        R.string.personalisedJourney_howYouFeel_OldDay_description,
                        day
                    )
                }
            } else {
                dailyTask.preview.title
            }

        // The size reuses the dimension's raw dp number as sp, so a resource of 16dp yields 16.sp.
        CommonText(
            title,
            weightedModifier,
            dailyTaskType.tint,
            dimensionResource(R.dimen.text_normal).value.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start
        )
    }
}
