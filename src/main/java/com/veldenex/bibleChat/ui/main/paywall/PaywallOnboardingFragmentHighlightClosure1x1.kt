package com.veldenex.bibleChat.ui.main.paywall

import android.view.View
import com.veldenex.bibleChat.utils.view.AnimatorUtil

/**
 * Keeps the view and fragment so the animation's end callback can call highlight on the same view.
 */
class PaywallOnboardingFragmentHighlightClosure1x1(
    private val view: View,
    private val fragment: PaywallOnboardingFragment
) : () -> Unit {
    override fun invoke() {
        // Runs the scale animation again after each cycle, so the highlight keeps pulsing
        AnimatorUtil.scaleUpAndDownAnimation(
            view
        ) { fragment.highlight(view) }
    }
}
