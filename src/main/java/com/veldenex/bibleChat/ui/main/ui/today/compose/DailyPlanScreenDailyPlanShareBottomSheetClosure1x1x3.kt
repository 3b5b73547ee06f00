/*
 * Wraps the values needed to draw one pager page as a composable callable that takes the pager
 * scope and a page index. Both arguments are ignored, so every page shows the same
 * DailyPlanShareItem, built from the captured painter, content, verse and listener.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanFragmentListener

internal class DailyPlanScreenDailyPlanShareBottomSheetClosure1x1x3(
    private val backgroundImage: Painter,
    private val content: String,
    private val verse: String,
    private val dailyPlanFragmentListener: DailyPlanFragmentListener
) {
    @Composable
    operator fun invoke(horizontalPager: PagerScope, i: Int) {
        DailyPlanShareItem(
            backgroundImage,
            content,
            verse,
            dailyPlanFragmentListener
        )
    }
}
