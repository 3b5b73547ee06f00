/*
 * Chooses the factory that builds the view model: the owner's default factory when the owner
 * offers one, otherwise the captured fragment's default factory.
 */
package com.veldenex.bibleChat.ui.main.paywall

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PaywallOnboardingFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory  {
    /**
     * The safe cast gives null for an owner without a default factory, which sends the elvis to
     * the fragment.
     */
    override fun invoke() = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
}
