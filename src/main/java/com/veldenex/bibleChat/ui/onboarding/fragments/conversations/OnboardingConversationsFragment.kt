/*
 * Hosts a Compose screen in the onboarding flow: the binding's root is a ComposeView that renders
 * OnboardingConversationsScreen, so setupViews has nothing to wire.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.conversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import com.veldenex.bibleChat.databinding.FragmentOnboardingConversationsBinding as OnboardingConversationsBinding

class OnboardingConversationsFragment : BaseOnboardingFragment() {

    override val classTag = "OnboardingConversationsFragment"

    private lateinit var binding: OnboardingConversationsBinding

    override val screenEvent = "conversations"

    override fun setupViews() {
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = OnboardingConversationsBinding.inflate(inflater, container, false)

        // Disposes the composition when the view tree's lifecycle is destroyed rather than on
        // detach, so it lives as long as the fragment's view.
        binding.root.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.root.setContent {
            OnboardingConversationsScreen()
        }

        return binding.root
    }
}
