/*
 * Adds the parts of an expandable card to a lazy list as separate items, in the order spacer,
 * title, tags. One extra item follows when isForOnboarding is true.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType
import java.util.Date

internal class TodayScreenExpandableCardClosure5x1x1x1x1(
    private val isForOnboarding: Boolean,
    private val thisRow: RowScope,
    private val dailyTaskType: DailyTaskType,
    private val selectedDate: Date,
    private val dailyTask: DailyTaskItem
) : (LazyListScope) -> Unit {

    override fun invoke(thisLazyColumn: LazyListScope) {
        // The order of the calls fixes the order of the items, and because no key is given, each
        // item is identified by its position.
        thisLazyColumn.item(content = ExpandableCardSpacer(thisRow))
        thisLazyColumn.item(
            content = ExpandableCardTitle(thisRow, dailyTaskType, selectedDate, dailyTask)
        )
        thisLazyColumn.item(content = TagsSection(dailyTask))
        if (isForOnboarding) {
            thisLazyColumn.item(content = `ComposableSingletons$TodayScreenKt`.`lambda-6`)
        }
    }
}
