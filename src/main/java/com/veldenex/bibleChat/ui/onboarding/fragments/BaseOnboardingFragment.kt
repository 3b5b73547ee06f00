/*
 * Common base for onboarding screens: it reports "onboarding" as screenParent and returns true
 * from shouldLogScreenEvent.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments

import com.veldenex.bibleChat.ui.base.BaseFragment

abstract class BaseOnboardingFragment : BaseFragment() {

    override val screenParent: String
        get() = "onboarding"

    public override fun shouldLogScreenEvent(): Boolean {
        return true
    }
}
