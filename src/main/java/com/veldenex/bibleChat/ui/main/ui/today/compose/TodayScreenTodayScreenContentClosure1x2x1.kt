/*
 * Toggles the expanded element through TodayFunctionsInterface when invoked.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface

internal class TodayScreenTodayScreenContentClosure1x2x1(
    private val todayFunctionsInterface: TodayFunctionsInterface,
    private val expandedElementIndex: Int,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // For example, with expandedElementIndex 2, index 2 sends -1 and index 3 sends 3.
        todayFunctionsInterface.setExpandedElementIndex(if (expandedElementIndex == index) -1 else index)
    }

}
