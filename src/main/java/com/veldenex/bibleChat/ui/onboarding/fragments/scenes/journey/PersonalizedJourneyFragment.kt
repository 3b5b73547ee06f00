package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.journey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.veldenex.bibleChat.main.ui.profile.spiritualgoal.SpiritualGoalBottomSheetFragment
import java.util.Date
import kotlinx.coroutines.launch
import unnamed.FragmentPersonalizedJourneyBinding
import unnamed.JourneyViewModel
import unnamed.OnboardingJourneyBaseFragment
import unnamed.PersonalizedJourneyScreen

class PersonalizedJourneyFragment : OnboardingJourneyBaseFragment() {
    private val viewModel: JourneyViewModel by viewModels()

    private lateinit var binding: FragmentPersonalizedJourneyBinding
    private var isJourneyPreview = false

    private var spiritualGoalFragment: SpiritualGoalBottomSheetFragment? = null

    override fun onResume() {
        super.onResume()
        viewModel.reloadIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        isJourneyPreview = arguments?.getBoolean("JOURNEY_PREVIEW") ?: false

        //check first goal screen shown
        if (viewModel.stateFlow.value.plan != null) {
            viewModel.goalEventPublisher.publishOnboardingJourneyAfterFirstGoalLoaded(Date())
        }

        // Swallows the system back press while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {}
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { }
        }

        binding = FragmentPersonalizedJourneyBinding.inflate(inflater, container, false)
        binding.root.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.root.setContent {
            PersonalizedJourneyScreen(viewModel = viewModel)
        }

        return binding.root
    }

    override fun getAnalyticsName() = "personalized_journey"

    override fun getScreenName() = PersonalizedJourneyFragment::class.java.simpleName
    override fun setUpBottomSheet() {
        val fragment = SpiritualGoalBottomSheetFragment()
        val b = Bundle()
        b.putBoolean(
            "arg_is_from_congratulation",
            false
        )
        fragment.arguments = b
        spiritualGoalFragment = fragment
    }
}
