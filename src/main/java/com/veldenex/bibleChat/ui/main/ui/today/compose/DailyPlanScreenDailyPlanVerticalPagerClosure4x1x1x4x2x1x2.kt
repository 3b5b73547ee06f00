/*
 * Opens the captured verse through the listener, but only when the Bible option is checked and the
 * verse string is non-empty.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanFragmentListener

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x4x2x1x2(
    private val isBibleChecked: Boolean,
    private val verse: String,
    private val dailyPlanFragmentListener: DailyPlanFragmentListener,
    private val isClicked: MutableState<Boolean>
) : () -> Unit {
    // Opens the verse in the Bible only on the first click
    override fun invoke() {
        if (!isClicked.value && isBibleChecked && verse.length > 0) {
            dailyPlanFragmentListener.goToBible(verse)
            // Setting the shared flag after navigating makes every later click a no-op, even while
            // the other conditions still hold.
            isClicked.value = true
        }
    }
}
