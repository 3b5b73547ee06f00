package com.veldenex.bibleChat.utils.view.extensions

import android.view.View

// View layout helpers called as ViewLayoutExt.x (StudyPlanAdapter).
class ViewLayoutExt {
    companion object {
        // Sets the view's width to the given share of the screen's width (0.40 = 40%).
        fun View.adjustLayoutWidth(share: Double) {
            layoutParams = layoutParams.apply { width = (resources.displayMetrics.widthPixels * share).toInt() }
        }
    }
}
