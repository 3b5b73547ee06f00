/*
 * Shows the premium-membership onboarding step. The binding's root view is itself the ComposeView,
 * and it renders OnboardingPremiumMembershipScreen inside the themed scaffold. The fragment holds
 * no state or callbacks beyond the tag and screen event it gives the base class.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.premiummembership

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.FragmentOnboardingPremiumMembershipBinding
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import com.veldenex.bibleChat.ui.theme.BibleChatScaffold
import com.veldenex.bibleChat.ui.theme.BibleChatTheme

class OnboardingPremiumMembershipFragment : BaseOnboardingFragment() {
    override val classTag: String
        get() = "OnboardingPremiumMembershipFragment"

    override val screenEvent: String get() = "joinPremium"

    lateinit var binding: FragmentOnboardingPremiumMembershipBinding

    /**
     * Left empty, because the whole UI comes from the composition set in getInitializedViewRoot.
     */
    override fun setupViews() {}

    override fun getInitializedViewRoot(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FragmentOnboardingPremiumMembershipBinding.inflate(inflater, container, false)

        // Here the root view is the ComposeView itself, so setContent is called on binding.root
        // rather than on a child view.
        binding.root.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BibleChatTheme {
                    // The content lambda ignores the scaffold's padding parameter, so the screen
                    // gets no scaffold insets.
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
