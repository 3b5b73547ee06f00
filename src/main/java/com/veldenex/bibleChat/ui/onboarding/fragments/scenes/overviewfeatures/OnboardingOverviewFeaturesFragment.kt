/*
 * Shows the overview-features onboarding step: a Compose screen placed in a binding-inflated
 * ComposeView, with no callbacks, state or permission logic. The fragment only gives the base
 * class its screen event name and tag and builds the view.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.overviewfeatures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.FragmentOnboardingOverviewFeaturesBinding
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import com.veldenex.bibleChat.ui.theme.BibleChatScaffold

class OnboardingOverviewFeaturesFragment : BaseOnboardingFragment() {
    lateinit var binding: FragmentOnboardingOverviewFeaturesBinding
    override val screenEvent: String get() = "daily_plan_features"
    override val classTag: String
        get() = "OnboardingOverviewFeaturesFragment"

    /**
     * Nothing to set up here, because all UI is built in getInitializedViewRoot through Compose.
     */
    override fun setupViews() {}

    // --- UI ---
    override fun getInitializedViewRoot(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FragmentOnboardingOverviewFeaturesBinding.inflate(inflater, container, false)
        binding.composeFragment.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // The scaffold's paddingValues are applied through a wrapping Box, so the screen
                // content is inset by the scaffold's padding.
                BibleChatScaffold(
                    scaffoldBackgroundColorRes = R.color.newOnboarding_background,
                    content = { paddingValues ->
                        Box(modifier = Modifier.padding(paddingValues)) { OnboardingOverviewFeaturesScreen() }
                    },
                )
            }
        }
        return binding.root
    }
}
