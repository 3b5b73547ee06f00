package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels

import com.basmo.BibleChat.databinding.FragmentOnboardingAgeChallengesBinding

import dagger.hilt.android.AndroidEntryPoint

import unnamed.OnboardingViewModel

@AndroidEntryPoint
class OnboardingAgeChallengesFragment : BaseOnboardingFragment() {

    private lateinit var binding: FragmentOnboardingAgeChallengesBinding
    private val viewModel: OnboardingViewModel by activityViewModels()

    override fun getFragmentTag(): String {
        return "OnboardingAgeChallengesFragment"
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentOnboardingAgeChallengesBinding.inflate(inflater, container, false)

        // First answer picked for the "age" question, with a fallback range
        val selectedOption = viewModel.selectedAnswers["age"]?.firstOrNull()?.option ?: "35-44"
        binding.composeFragment.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AgeChallengesContent(ages = selectedOption)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // no-op
    }
}
