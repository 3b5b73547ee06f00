/*
 * Reads the view model store from the lazily held owner; the first call resolves the owner and
 * later calls reuse it.
 */
package com.veldenex.bibleChat.ui.main.paywall

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PaywallOnboardingFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
