/*
 * Hosts one Compose screen in a fragment: it inflates the binding, gives the compose view a
 * disposal strategy and the customize-experience screen as content, then returns the binding's
 * root.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.customizeexperience

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.veldenex.bibleChat.databinding.FragmentOnboardingCustomizeExperienceBinding
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment

class OnboardingCustomizeExperienceFragment : BaseOnboardingFragment() {
    private lateinit var binding: FragmentOnboardingCustomizeExperienceBinding

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOnboardingCustomizeExperienceBinding.inflate(inflater, container, false)
        // The composition is torn down when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view rather than the fragment instance.
        binding.composeFragment.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeFragment.setContent {
            OnboardingCustomizeExperienceScreen()
        }
        return binding.root
    }

    override val screenEvent = ""
    override val classTag = "OnboardingCustomizeExperienceFragment"
    override fun setupViews() {}
}
