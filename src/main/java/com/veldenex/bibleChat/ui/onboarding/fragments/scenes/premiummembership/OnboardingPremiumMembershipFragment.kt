package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.premiummembership

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.basmo.BibleChat.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.FragmentOnboardingPremiumMembershipBinding
import unnamed.OnboardingPremiumMembershipBaseFragment

@AndroidEntryPoint
class OnboardingPremiumMembershipFragment : OnboardingPremiumMembershipBaseFragment() {
    override val fragmentMainTag: String
        get() = "OnboardingPremiumMembershipFragment"

    override val sceneName: String get() = ""

    lateinit var binding: FragmentOnboardingPremiumMembershipBinding

    override fun setup() {}

    override fun onCreateViewInternal(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FragmentOnboardingPremiumMembershipBinding.inflate(inflater, container, false)

        binding.root.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BibleChatTheme {
                    BibleChatScaffold(
                        modifier = Modifier,
                        scaffoldBackgroundColorRes = R.color.newOnboarding_background,
                        content = {
                            OnboardingPremiumMembershipScreen()
                        },
                    )
                }
            }
        }
        return binding.root
    }
}
