/*
 * Emits one pill per tag in list order inside a FlowRow, and emits nothing for an empty list.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Row of tags
 */
@OptIn(ExperimentalLayoutApi::class)
internal class TagRow(private val tags: List<String>) : @Composable (FlowRowScope) -> Unit {

    @Composable
    override fun invoke(flowRow: FlowRowScope) {
        for (tag in tags) {
            // RoundedCornerShape(50) rounds the corners by half the shorter side, which gives pill
            // ends. The white at 35% alpha sits behind the white chip text.
            Surface(
                shape = RoundedCornerShape(50),
                color = Color.White.copy(
                    alpha = 0.35f
                ),
                content = TagChip(tag)
            )
        }
    }
}
