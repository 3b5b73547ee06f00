/*
 * Shows the onboarding paywall. The fragment reads its source and placement from the arguments and
 * starts loading in PaywallViewModel. It then inflates a layout whose compose view renders
 * PaywallComposable, bound to that same view model. Building the view also sends a remote
 * paywall_shown event, and the screen reports itself as paywall under onboarding for screen
 * logging.
 */
package com.veldenex.bibleChat.ui.main.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.veldenex.bibleChat.databinding.FragmentOnboardingPaywallNewBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.utils.logging.AppLogger

/**
 * Onboarding paywall screen; loads the paywall for the given placement and hosts its composable.
 */
class PaywallFragment : BaseFragment() {

    override val classTag: String get() = "PaywallFragment"

    private var _binding: FragmentOnboardingPaywallNewBinding? = null
    /**
     * Usable only after getInitializedViewRoot has set _binding; reading it while _binding is null
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: PaywallViewModel by viewModels()
    private var screenSource = "unknown"
    private var placementId = "android-default"
    // Goals selected during onboarding, taken from the arguments
    private var selectedGoals: List<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing goals key yields an empty list; with no arguments at all, the initial
            // empty list stays.
            selectedGoals = it.getStringArrayList(ARG_GOALS) ?: mutableListOf()
        }
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        // Read on every view creation; missing keys fall back to unknown and android-default, the
        // same defaults as the field initializers.
        screenSource = arguments?.getString(ARG_SCREEN_SOURCE) ?: "unknown"
        placementId = arguments?.getString(ARG_PLACEMENT_ID) ?: "android-default"

        AppLogger.logD(classTag, "screenSource: $screenSource placementId: $placementId")
        viewModel.load(
            placementId = placementId,
            screenSource = screenSource,
        )
        _binding = FragmentOnboardingPaywallNewBinding.inflate(layoutInflater)

        binding.paywallComposable.setContent {
            PaywallComposable(viewModel)
        }

        AppLogger.logRemoteEvent("paywall_shown")

        return binding.root
    }

    override val screenEvent: String get() = "paywall"
    override val screenParent: String get() = "onboarding"
    override fun shouldLogScreenEvent(): Boolean = true

    override fun setupViews() {}

    companion object {
        private const val ARG_GOALS = "ARG_GOALS"
        private const val ARG_SCREEN_SOURCE = "SCREEN_SOURCE"
        private const val ARG_PLACEMENT_ID = "PLACEMENT_ID"
    }

}
