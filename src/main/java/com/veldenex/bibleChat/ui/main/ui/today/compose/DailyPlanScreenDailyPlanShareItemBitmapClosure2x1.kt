/*
 * Provides a canvas callback that passes each canvas it receives to drawBottomRow, along with the
 * captured context, title and subtitle.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import android.content.Context
import android.graphics.Canvas

internal class DailyPlanScreenDailyPlanShareItemBitmapClosure2x1(
    private val context: Context,
    private val title: String,
    private val subtitle: String
) : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) {
        drawBottomRow(canvas, context, title, subtitle)
    }
}
