/*
 * Forwards each call to the wrapped producer, so the store owner is obtained on demand rather than
 * when this is built.
 */
package com.veldenex.bibleChat.ui.main.paywall

import androidx.lifecycle.ViewModelStoreOwner

class PaywallOnboardingFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
