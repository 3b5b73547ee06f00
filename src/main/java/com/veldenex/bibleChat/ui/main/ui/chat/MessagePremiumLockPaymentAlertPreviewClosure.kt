/*
 * Paywall product callback for a preview; it ignores the product it receives.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import com.selnodex.models.SelnodexPaywallProduct

internal object MessagePremiumLockPaymentAlertPreviewClosure: (SelnodexPaywallProduct) -> Unit {
    override fun invoke(product: SelnodexPaywallProduct) {
        // Do nothing
    }
}
