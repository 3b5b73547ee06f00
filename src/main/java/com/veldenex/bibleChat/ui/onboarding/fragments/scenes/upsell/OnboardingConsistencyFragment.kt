/*
 * Shows the consistency onboarding scene by inflating its view-binding layout and setting
 * OnboardingConsistencyScreen as the content of the layout's compose view. Unlike the
 * age-challenges fragment, it reads no view model and passes no arguments.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy

import com.veldenex.bibleChat.databinding.FragmentOnboardingConsistencyBinding

import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment

class OnboardingConsistencyFragment : BaseOnboardingFragment() {

    private lateinit var binding: FragmentOnboardingConsistencyBinding

    override val classTag: String get() {
        return "OnboardingConsistencyFragment"
    }

    override val screenEvent: String get() {
        return ""
    }

    override fun setupViews() {}

    override fun getInitializedViewRoot(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {

        binding = FragmentOnboardingConsistencyBinding.inflate(inflater, container, false)

        binding.composeFragment.apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // is not rebuilt each time the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OnboardingConsistencyScreen()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
