/*
 * Holds the in-app paywall's state as plain MutableStateFlows that PaywallComposable reads and,
 * for the selection, writes directly. load fetches the placement and then its products through two
 * nested Selnodex callbacks, and either failure lands in message. purchase and restore share
 * onAnswer, which hands the resulting profile to PaywallService.
 */
package com.veldenex.bibleChat.ui.main.paywall

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.utils.SelnodexResult
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow

// PaywallFragment's state: the placement's products from Selnodex, the chosen one, and the answers to purchase and
// restore (PaywallService keeps the premium state, as for the onboarding paywall); closed once one succeeds.
class PaywallViewModel : ViewModel() {
    val products = MutableStateFlow<List<SelnodexPaywallProduct>>(emptyList())
    val selectedIndex = MutableStateFlow(0)
    val message = MutableStateFlow<String?>(null)
    val closed = MutableStateFlow(false)
    /**
     * This stays "unknown" until load runs, and it is sent as the source of the completion event.
     */
    private var screenSource = "unknown"

    fun load(placementId: String, screenSource: String) {
        this.screenSource = screenSource
        // The locale is fixed to "en" whatever the device language.
        Selnodex.getPaywall(placementId = placementId, locale = "en") { paywallResult ->
            when (paywallResult) {
                is SelnodexResult.Success -> Selnodex.getPaywallProducts(paywallResult.value) { productsResult ->
                    when (productsResult) {
                        is SelnodexResult.Success -> products.value = productsResult.value
                        is SelnodexResult.Error -> message.value = productsResult.error.message
                    }
                }
                is SelnodexResult.Error -> message.value = paywallResult.error.message
            }
        }
    }

    fun purchase(activity: Activity) {
        // Nothing happens when products are empty or the selected index is past their end.
        val product = products.value.getOrNull(selectedIndex.value) ?: return
        AppLogger.logRemoteEvent("purchase_started")
        // The purchase result's value can be null, so profileOf may give a null profile.
        Selnodex.makePurchase(activity, product) { result -> onAnswer(result) { it?.profile } }
    }

    fun restore() {
        // Restore's result value is the profile itself.
        Selnodex.restorePurchases { result -> onAnswer(result) { it } }
    }

    /**
     * profileOf pulls the profile out of each call's own result type, so both paths share one
     * success and error handling.
     */
    private fun <T> onAnswer(result: SelnodexResult<T>, profileOf: (T) -> SelnodexProfile?) {
        // On error the message is shown and closed stays false, so the user can try again.
        when (result) {
            is SelnodexResult.Success -> {
                PaywallService.getInstance().restoreUserProfile(profileOf(result.value))
                // The event is logged only when the profile made the user premium, but the paywall
                // closes on any success.
                if (PaywallService.getInstance().isUserPremium) {
                    AppLogger.logRemoteEvent("purchase_completed", mapOf("source" to screenSource, "variant" to "in_app"))
                }
                closed.value = true
            }
            is SelnodexResult.Error -> message.value = result.error.message
        }
    }
}
