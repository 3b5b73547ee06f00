/*
 * Renders an empty Spacer as a lazy-list item and sizes it with a weight of 1 from the RowScope
 * captured at construction.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ExpandableCardSpacer(
    private val thisRow: RowScope,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(thisItem: LazyItemScope) {
        val modifier = Modifier
        // Only RowScope offers weight, so the captured row scope supplies it, and the
        // LazyItemScope argument goes unused.
        val weightedModifier = with(thisRow) {
            modifier.weight(1f)
        }
        Spacer(weightedModifier)
    }
}
