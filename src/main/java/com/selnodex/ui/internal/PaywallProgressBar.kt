/*
 * Sizes a progress indicator by padding it equally on all sides inside its view, and recomputes
 * that padding whenever the view's size changes.
 */
package com.selnodex.ui.internal

import android.content.Context
import android.widget.ProgressBar
import kotlin.math.min

internal class PaywallProgressBar(context: Context) : ProgressBar(context) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Using the shorter side keeps the gap valid on both axes.
        val indicatorSize = min(w, h).toFloat()
        // centers a 76dp indicator inside the available square
        val indicatorGapSize = ((indicatorSize - dp(76f, context)) / 2).toInt()
        setPadding(
            indicatorGapSize,
            indicatorGapSize,
            indicatorGapSize,
            indicatorGapSize
        )
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
