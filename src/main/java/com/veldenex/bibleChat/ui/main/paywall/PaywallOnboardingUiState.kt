/*
 * Models the states the paywall screen reacts to: several products with a selection, one product,
 * loading, or an error with its message.
 */
package com.veldenex.bibleChat.ui.main.paywall

import com.selnodex.models.SelnodexPaywallProduct

sealed class PaywallOnboardingUiState {
    /**
     * By default the list is empty with index 0 selected, so the index points at no product.
     */
    data class MultipleProducts(
        val products: ArrayList<SelnodexPaywallProduct> = ArrayList(),
        val selectedProductIndex: Int = 0,
    ) : PaywallOnboardingUiState()

    data class OneProduct(
        val product: SelnodexPaywallProduct
    ) : PaywallOnboardingUiState()

    data object Loading : PaywallOnboardingUiState()

    data class Error(
        val message: String
    ) : PaywallOnboardingUiState()
}
