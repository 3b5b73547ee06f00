package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy

import com.basmo.BibleChat.databinding.FragmentOnboardingConsistencyBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingConsistencyFragment : BaseOnboardingFragment() {

    private lateinit var binding: FragmentOnboardingConsistencyBinding

    override fun getFragmentTag(): String {
        return "OnboardingConsistencyFragment"
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {

        binding = FragmentOnboardingConsistencyBinding.inflate(inflater, container, false)

        binding.composeFragment.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ConsistencyContentWithBackground()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // no-op
    }

}
