package com.veldenex.bibleChat.ui.main.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import javax.inject.Inject
import unnamed.AnalyticsEvents
import unnamed.BaseFragment
import unnamed.FragmentOnboardingPaywallNewBinding
import unnamed.Logger
import unnamed.PaywallViewModel
import unnamed.PaywallViewModelFactory

/**
 * Onboarding paywall screen; loads the paywall for the given placement and hosts its composable.
 */
class PaywallFragment : BaseFragment() {

    override fun getLogTag(): String = "PaywallFragment"

    private var _binding: FragmentOnboardingPaywallNewBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: PaywallViewModelFactory

    private val viewModel: PaywallViewModel by viewModels()
    private var screenSource = "unknown"
    private var placementId = "android-default"
    // Goals selected during onboarding, taken from the arguments
    private var selectedGoals: List<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedGoals = it.getStringArrayList(ARG_GOALS) ?: mutableListOf()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        screenSource = arguments?.getString(ARG_SCREEN_SOURCE) ?: "unknown"
        placementId = arguments?.getString(ARG_PLACEMENT_ID) ?: "android-default"

        Logger.instance.log("screenSource: $screenSource placementId: $placementId")
        viewModel.load(
            placementId = placementId,
            screenSource = screenSource,
        )
        _binding = FragmentOnboardingPaywallNewBinding.inflate(layoutInflater)

        binding.paywallComposable.setContent {
            PaywallComposable(viewModel)
        }

        AnalyticsEvents.log(getAnalytics(), "paywall_shown")

        return binding.root
    }

    override fun getScreenName(): String = "paywall"
    override fun getCategory(): String = "onboarding"

    override fun setupObservers() {}

    companion object {
        private const val ARG_GOALS = "ARG_GOALS"
        private const val ARG_SCREEN_SOURCE = "SCREEN_SOURCE"
        private const val ARG_PLACEMENT_ID = "PLACEMENT_ID"
    }

}
