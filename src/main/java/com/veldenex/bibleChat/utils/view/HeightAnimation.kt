/*
 * Each frame sets the height linearly between start and target and requests layout; for example,
 * 100 to 300 at fraction 0.5 gives 200.
 */
package com.veldenex.bibleChat.utils.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Animates a view's height from [startHeight] to [targetHeight]. */
class HeightAnimation(private val view: View, private val startHeight: Int, private val targetHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        view.layoutParams.height = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    /**
     * Returning true tells the animation framework that this animation changes the view's bounds.
     */
    override fun willChangeBounds() = true
}
