package com.veldenex.bibleChat.ui.onboarding.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.BaseFragment
import unnamed.OnboardingIntroBinding

class OnboardingIntroFragment : BaseFragment() {
    override fun getFragmentName(): String {
        return "OnboardingIntroFragment"
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = OnboardingIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getFragmentKey(): String {
        return "intro"
    }

    override fun onReady() {}
}
