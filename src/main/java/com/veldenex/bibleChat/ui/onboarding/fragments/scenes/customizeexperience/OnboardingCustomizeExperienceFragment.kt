package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.customizeexperience

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import unnamed.FragmentOnboardingCustomizeExperienceBinding
import unnamed.OnboardingBaseFragment

class OnboardingCustomizeExperienceFragment : OnboardingBaseFragment() {
    private lateinit var binding: FragmentOnboardingCustomizeExperienceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOnboardingCustomizeExperienceBinding.inflate(inflater, container, false)
        binding.composeFragment.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeFragment.setContent {
            OnboardingCustomizeExperienceScreen()
        }
        return binding.root
    }

    override fun getAnalyticsName() = ""
    override fun getScreenName() = "OnboardingCustomizeExperienceFragment"
    override fun setUpBottomSheet() {}
}
