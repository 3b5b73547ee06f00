package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.overviewfeatures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.basmo.BibleChat.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.FragmentOnboardingOverviewFeaturesBinding
import unnamed.OnboardingOverviewFeaturesBaseFragment

@AndroidEntryPoint
class OnboardingOverviewFeaturesFragment : OnboardingOverviewFeaturesBaseFragment() {
    lateinit var binding: FragmentOnboardingOverviewFeaturesBinding
    override val sceneName: String get() = "daily_plan_features"
    override val fragmentMainTag: String
        get() = "OnboardingOverviewFeaturesFragment"

    override fun setup() {}

    // --- UI ---
    override fun onCreateViewInternal(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FragmentOnboardingOverviewFeaturesBinding.inflate(inflater, container, false)
        binding.composeFragment.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BibleChatScaffold(
                    scaffoldBackgroundColorRes = R.color.newOnboarding_background,
                    content = { paddingValues ->
                        OnboardingOverviewFeaturesScreen(
                            modifier = Modifier.padding(paddingValues),
                        )
                    },
                )
            }
        }
        return binding.root
    }
}
