/*
 * Shows the personalized journey screen in Compose and feeds it a view model scoped to this
 * fragment. On view creation it reads a preview flag from the arguments, logs a remote event if
 * the view model's state already holds a plan, and blocks the system back press for the life of
 * the view. Each resume asks the view model to reload.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.journey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import java.util.Date
import kotlinx.coroutines.launch
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.databinding.FragmentPersonalizedJourneyBinding
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment

class PersonalizedJourneyFragment : BaseOnboardingFragment() {
    private val viewModel: JourneyViewModel by viewModels()

    private lateinit var binding: FragmentPersonalizedJourneyBinding
    private var isJourneyPreview = false

    override fun onResume() {
        super.onResume()
        viewModel.reloadIfNeeded()
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        // A missing bundle or a missing key both give false.
        isJourneyPreview = arguments?.getBoolean("JOURNEY_PREVIEW") ?: false

        //check first goal screen shown
        if (viewModel.stateFlow.value.plan != null) {
            RemoteEventService.getInstance()?.logEvent("onboarding_journey_after_first_goal_loaded", mapOf("date" to Date().toString()))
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

    override val screenEvent = "personalized_journey"

    override val classTag = PersonalizedJourneyFragment::class.java.simpleName
    override fun setupViews() {}
}
