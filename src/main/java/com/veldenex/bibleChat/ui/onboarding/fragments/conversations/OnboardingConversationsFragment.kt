package com.veldenex.bibleChat.ui.onboarding.fragments.conversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.basmo.BibleChat.R
import unnamed.ComposeOnboardingFragment
import unnamed.OnboardingConversationsBinding
import unnamed.OnboardingConversationsContent
import unnamed.ViewCompositionStrategies

class OnboardingConversationsFragment : ComposeOnboardingFragment() {

    override fun logTag() = "OnboardingConversationsFragment"

    private lateinit var binding: OnboardingConversationsBinding

    override fun analyticsName() = "conversations"

    override fun setupListeners() {
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding =
            OnboardingConversationsBinding(
                (inflater.inflate(
                    R.layout.fragment_onboarding_conversations,
                    container,
                    false
                ) ?: throw NullPointerException("rootView")) as ComposeView,
            )

        binding.root.setViewCompositionStrategy(ViewCompositionStrategies.disposeOnViewTreeLifecycleDestroyed)
        binding.root.setContent {
            OnboardingConversationsContent(this)
        }

        return binding.root
    }
}
