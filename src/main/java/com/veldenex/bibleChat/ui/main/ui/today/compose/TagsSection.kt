/*
 * Renders the task preview's tags as a wrapping FlowRow inside a lazy-list item and leaves each
 * chip to TagRow. Nothing is rendered when the tag list is null or empty.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.data.model.DailyTaskItem

/**
 * Tags of the task
 */
@OptIn(ExperimentalLayoutApi::class)
internal class TagsSection(
    private val dailyTask: DailyTaskItem,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(thisItem: LazyItemScope) {
        // Reading the tags into a local lets the null check smart-cast the list for the rest of
        // the block.
        val localList = dailyTask.preview.tags
        if (localList != null) {
            if (localList.isNotEmpty()) {
                val modifier = Modifier
                    .padding(top = 12.dp, end = 8.dp)
                // The arguments are positional: the first spacedBy sets the 4dp horizontal gap
                // between chips, and the second sets the 8dp vertical gap between wrapped lines.
                FlowRow(
                    modifier,
                    Arrangement.spacedBy(
                        4.dp
                    ), Arrangement.spacedBy(
                        8.dp
                    ),
                    content = TagRow(localList)
                )
            }
        }
    }
}
