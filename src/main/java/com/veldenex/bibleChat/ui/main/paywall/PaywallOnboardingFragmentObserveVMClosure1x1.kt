/*
 * Collects the view model's UI state and sends each emitted state to the matching fragment call
 * for one product, several products or loading. On an error it logs a remote "paywall_skipped"
 * event with the message and goes back, but only when the host activity is an OnboardingActivity.
 * Collection suspends until the flow completes or the coroutine is cancelled.
 */
package com.veldenex.bibleChat.ui.main.paywall

import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.CoroutineScope

class PaywallOnboardingFragmentObserveVMClosure1x1(fragment: PaywallOnboardingFragment) : suspend (CoroutineScope) -> Unit {
    private val fragment = fragment
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.viewModel.uiState.collect { uiState ->
            if (uiState is PaywallOnboardingUiState.OneProduct) {
                fragment.setupSingleElementPaywall(uiState)
            }
            else if (uiState is PaywallOnboardingUiState.MultipleProducts) {
                fragment.setupMultipleElementsPaywall(uiState)
            }
            else if (uiState is PaywallOnboardingUiState.Loading) {
                fragment.showLoadingUI()
            }
            else if (uiState is PaywallOnboardingUiState.Error) {
                AppLogger.logRemoteEvent("paywall_skipped", mapOf("error" to uiState.message))
                (fragment.activity as? OnboardingActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
}
