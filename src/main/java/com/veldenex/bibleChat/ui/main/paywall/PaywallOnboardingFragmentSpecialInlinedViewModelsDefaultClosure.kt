/*
 * Returns the captured fragment unchanged on every call, so callers get it only when they invoke
 * this producer.
 */
package com.veldenex.bibleChat.ui.main.paywall

import androidx.fragment.app.Fragment

class PaywallOnboardingFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
