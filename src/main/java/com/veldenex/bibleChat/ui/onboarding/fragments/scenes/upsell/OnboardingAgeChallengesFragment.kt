/*
 * Shows the age-challenges onboarding scene by inflating a view-binding layout and filling its
 * compose view with AgeChallengesContent. The age text shown comes from the activity-scoped
 * onboarding view model. The fragment only builds and returns the view root; the composable
 * handles all animation and layout.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels

import com.veldenex.bibleChat.databinding.FragmentOnboardingAgeChallengesBinding

import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment

import com.veldenex.bibleChat.ui.onboarding.OnboardingViewModel

class OnboardingAgeChallengesFragment : BaseOnboardingFragment() {

    private lateinit var binding: FragmentOnboardingAgeChallengesBinding
    /**
     * Scoped to the activity, so this reads the same view model instance that earlier onboarding
     * screens in that activity wrote the age answer into.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    override val classTag: String get() {
        return "OnboardingAgeChallengesFragment"
    }

    override val screenEvent: String get() {
        return ""
    }

    override fun setupViews() {}

    override fun getInitializedViewRoot(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // The layout is inflated without attaching it to the container; the root is handed back to
        // the caller.
        binding = FragmentOnboardingAgeChallengesBinding.inflate(inflater, container, false)

        // First answer picked for the "age" question, with a fallback range
        val selectedOption = viewModel.getSelectedUserAge() ?: "35-44"
        binding.composeFragment.apply {
            // With this strategy the composition lasts until the fragment's view lifecycle is
            // destroyed, not just until the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AgeChallengesContent(ages = selectedOption)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
