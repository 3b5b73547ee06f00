/*
 * Intro page of onboarding. It inflates its layout, reports "intro" as its screen event and needs
 * no view setup.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldenex.bibleChat.databinding.FragmentOnboardingIntroBinding as OnboardingIntroBinding

class OnboardingIntroFragment : BaseOnboardingFragment() {
    override val classTag: String get() {
        return "OnboardingIntroFragment"
    }

    /**
     * The binding stays local, so the fragment keeps no view reference after inflation.
     */
    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = OnboardingIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override val screenEvent: String get() {
        return "intro"
    }

    override fun setupViews() {}
}
