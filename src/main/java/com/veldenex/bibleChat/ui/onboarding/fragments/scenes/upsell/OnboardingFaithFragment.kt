/*
 * Shows the faith onboarding step by inflating a layout and hosting the OnboardingFaithScreen
 * composable in its ComposeView. getInitializedViewRoot finds that view, binds the layout, sets
 * how the composition is disposed and what it shows, then returns the binding root. classTag and
 * screenEvent hand the base class the fixed names "OnboardingFaithFragment" and "faith".
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.veldenex.bibleChat.R

import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import com.veldenex.bibleChat.databinding.FragmentOnboardingFaithBinding

class OnboardingFaithFragment : BaseOnboardingFragment() {

    /**
     * Assigned only inside getInitializedViewRoot; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOnboardingFaithBinding
    override val classTag: String
        get() = "OnboardingFaithFragment"

    override fun getInitializedViewRoot(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_faith, container, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_fragment)
        // Fails fast, naming the missing ID's resource, when the layout lacks compose_fragment;
        // this happens before any binding or content is set.
        if (composeView == null) {
            val missingId = view.resources.getResourceName(R.id.compose_fragment)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        binding = FragmentOnboardingFaithBinding.bind(view)

        // Ties disposal of the composition to the lifecycle owner of the view tree being
        // destroyed, rather than to the ComposeView detaching.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        composeView.setContent { OnboardingFaithScreen() }

        // This root is the view inflated above, since bind was called on it.
        return binding.root
    }

    override val screenEvent: String
        get() = "faith"

    override fun setupViews() {
    }
}
