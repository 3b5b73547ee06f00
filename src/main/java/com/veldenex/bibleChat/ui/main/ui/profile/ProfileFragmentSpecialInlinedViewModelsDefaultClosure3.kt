/*
 * Supplies the ViewModelStore of a lazily resolved owner.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// get the view model store
class ProfileFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is resolved on the first read and the same instance is reused after that.
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
