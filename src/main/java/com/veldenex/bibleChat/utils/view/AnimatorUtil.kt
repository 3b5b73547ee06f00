package com.veldenex.bibleChat.utils.view

import android.view.View

object AnimatorUtil {
    /** Scales the view up a little and back, then calls [onEnd]. */
    fun scaleUpAndDownAnimation(view: View, onEnd: () -> Unit) {
        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(300L).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(300L).withEndAction(onEnd).start()
        }.start()
    }
}
