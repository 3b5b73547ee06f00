/*
 * Produces the creation extras for building a view model, preferring an explicitly supplied extras
 * producer over anything the owner provides.
 */
package com.veldenex.bibleChat.ui.main.paywall

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PaywallOnboardingFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: ownerDelegate.let {
        // Reading the value resolves the lazy owner; an owner without a default factory yields
        // empty extras.
        when (val owner = it.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
