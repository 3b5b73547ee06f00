package com.veldenex.bibleChat.ui.main.ui.today.compose

import android.content.Context

import androidx.compose.runtime.MutableState

import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.utils.ShareUtils

internal class DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x5(
    private val selectedDailyPlan: DailyTaskItem,
    private val context: Context,
    private val showBottomSheet: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Short content goes to the share bottom sheet, longer content is shared as plain text
        if ((selectedDailyPlan.data?.content?.length ?: 0) <= 500) {
            // Missing content counts as length 0, so it opens the sheet, and exactly 500
            // characters still opens the sheet.
            showBottomSheet.value = true
        } else {
            ShareUtils.shareText(context, selectedDailyPlan.data?.content ?: "")
        }
    }
}
