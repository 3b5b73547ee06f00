/*
 * setupViews wires the title, the skip button that signs in anonymously, and a Compose Google
 * button. observeVM shows a dialog whenever the internet flag turns false. It also collects the
 * current Firebase user and asks the activity to finish onboarding on each non-null user.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.FragmentSignInBinding
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import kotlinx.coroutines.launch

/** The login page: Google sign-in, or skip to an anonymous account; once signed in the onboarding moves on. */
class SignInFragment : BaseOnboardingFragment() {
    override val classTag = "SignInFragment"
    override val screenEvent = "login"

    val viewModel: SignInViewModel by viewModels()
    /**
     * Assigned in getInitializedViewRoot, so setupViews and observeVM must run after it.
     */
    private lateinit var binding: FragmentSignInBinding

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentSignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        binding.title.text = getString(R.string.onboarding_signin_title)
        binding.skipButton.setOnClickListener { viewModel.signInAnonymously(requireActivity()) }
        // The composition is disposed with the view tree's lifecycle, so it is released when the
        // fragment's view is destroyed.
        binding.notificationComposable.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.notificationComposable.setContent {
            AppButton(buttonText = stringResource(R.string.onboarding_signin_google)) { viewModel.signInWithGoogle(requireActivity()) }
        }
    }

    override fun observeVM() {
        viewModel.internet.observe(viewLifecycleOwner) { online ->
            if (online) return@observe
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.no_internet))
                .setMessage(getString(R.string.please_connect_to_the_internet))
                .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.internet.value = true }
                .show()
        }
        // Tied to the view lifecycle scope, so collection stops when the view is destroyed. It
        // also runs while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.accountService.getCurrentFirebaseUser().collect { user ->
                if (user != null) (activity as? OnboardingActivity)?.completeOnboardingIfDone()
            }
        }
    }
}
