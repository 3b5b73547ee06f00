/*
 * Builds the body of a lazy column for one daily plan page: an item made by
 * DailyPlanVerticalPagerItem, then a short white divider with the page's verse, then a 70 dp
 * spacer at the bottom. Because it is a Function1 over LazyListScope, it goes where a LazyColumn
 * content lambda is expected and adds the same three items each time the column calls it. A
 * separate closure handles taps on the verse. It receives the existence check, the verse, the
 * listener and a remembered boolean state.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanFragmentListener

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x4(
    private val dailyTasks: List<DailyTaskItem>,
    private val page: Int,
    private val todayFunctionsInterface: TodayFunctionsInterface,
    private val dailyPlanFragmentListener: DailyPlanFragmentListener
) : Function1<LazyListScope, Unit> {
    /**
     * page must be a valid index into dailyTasks, or the lookup in the second item throws.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item(
            content = DailyPlanVerticalPagerItem(
                dailyTasks,
                page,
                todayFunctionsInterface,
                dailyPlanFragmentListener
            )
        )
        LazyColumn.item {
            HorizontalDivider(
                modifier = Modifier.width(50.dp).padding(vertical = 8.dp),
                thickness = 3.dp,
                color = Color.White
            )
            // When the task has no data or no verse, this item shows only the divider.
            dailyTasks[page].data?.verse?.let { verse ->
                val verseState = remember { mutableStateOf(false) }
                // With no keys, remember runs this lookup once when the item first composes and
                // reuses the result on every recomposition.
                val bibleWithVerseExists = remember { todayFunctionsInterface.checkIfBibleWithVerseExists(verse) }
                // Paired with indication = null so a tap on the verse shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // The verse is highlighted when a matching Bible passage is available
                Text(
                    text = verse,
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x4x2x1x2(
                            bibleWithVerseExists,
                            verse,
                            dailyPlanFragmentListener,
                            verseState
                        )
                    ),
                    color = if (bibleWithVerseExists) colorResource(R.color.interactiveColor) else Color.White,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        LazyColumn.item {
            Spacer(modifier = Modifier.height(70.dp))
        }
    }
}
