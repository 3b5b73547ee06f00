/*
 * Onboarding screen that shows an assistant chat answer. getInitializedViewRoot creates the
 * binding, which setupViews then uses. setupViews gives the answer bubble its background, starts
 * collecting the view model's answer flow into that bubble, and passes a string resource to the
 * view model's animateText.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.FragmentOnboardingChatAnimationBinding

import kotlinx.coroutines.launch

class OnboardingChatAnimationFragment : BaseOnboardingFragment() {
    private val viewModel: OnboardingChatAnimationViewModel by viewModels()
    private lateinit var binding: FragmentOnboardingChatAnimationBinding

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding =
            FragmentOnboardingChatAnimationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override val screenEvent: String get() {
        return "conversations"
    }

    override fun setupViews() {
        // Gives the answer bubble the assistant message background, loaded without a theme.
        binding.answer.textMessageBinding.root.background =
            ResourcesCompat.getDrawable(
                requireContext().resources,
                R.drawable.background_chat_message_assistant,
                null
            )

        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle while launched in the view lifecycle scope
            this@OnboardingChatAnimationFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted value replaces the whole text shown, so every emission is used as
                // the complete answer so far.
                viewModel.answer.collect { answer ->
                    binding.answer.setText(answer)
                }
            }
        }

        // The collector is launched before the animation is requested.
        val answer = getString(R.string.onboardingV4_animation_screen2_chat2)
        viewModel.animateText(answer)
    }

    override val classTag: String get() {
        return javaClass.simpleName
    }
}
