/*
 * Loads the onboarding products from PaywallService once, on creation, and publishes them as a
 * single UI state flow. The state starts as Loading and becomes Error, OneProduct or
 * MultipleProducts depending on how many products came back. Only MultipleProducts carries a
 * selection that productSelected can move.
 */
package com.veldenex.bibleChat.ui.main.paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProductDiscountPhase
import com.veldenex.bibleChat.data.service.PaywallService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The onboarding paywall's products (PaywallService's onboarding placement) and the selected one; the trial offer first selected. */
class PaywallOnboardingViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<PaywallOnboardingUiState>(PaywallOnboardingUiState.Loading)
    val uiState = _uiState.asStateFlow()
    private var products = ArrayList<SelnodexPaywallProduct>()

    init {
        viewModelScope.launch {
            // PaywallService loads the products when it starts; wait for them a few seconds
            repeat(50) { if (PaywallService.getInstance().onboardingPaywallSubscriptions == null) delay(100) }
            // The wait above ends after at most 50 × 100 ms, about 5 s, and a list still null then
            // becomes empty and yields Error.
            products = PaywallService.getInstance().onboardingPaywallSubscriptions ?: ArrayList()
            _uiState.value = when (products.size) {
                0 -> PaywallOnboardingUiState.Error("No onboarding products")
                1 -> PaywallOnboardingUiState.OneProduct(products[0])
                else -> PaywallOnboardingUiState.MultipleProducts(products, products.indexOfFirst {
                    // indexOfFirst gives -1 when no product opens with a free-trial phase, and
                    // coerceAtLeast turns that into the first product. For example, [monthly,
                    // yearly-with-trial] selects index 1.
                    it.subscriptionDetails?.introductoryOfferPhases?.firstOrNull()?.paymentMode == SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL
                }.coerceAtLeast(0))
            }
        }
    }

    /**
     * This reads the loaded list, which stays empty until loading finishes, so an index past its
     * end throws.
     */
    fun getSelectedProduct(index: Int) = products[index]

    /**
     * Other states pass through unchanged, so a selection made before loading or with a single
     * product is dropped.
     */
    fun productSelected(index: Int) = _uiState.update { state ->
        if (state is PaywallOnboardingUiState.MultipleProducts) state.copy(selectedProductIndex = index) else state
    }
}
