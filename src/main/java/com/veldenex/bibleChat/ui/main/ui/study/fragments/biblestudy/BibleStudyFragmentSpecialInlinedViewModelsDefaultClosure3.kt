/*
 * Supplies the ViewModelStore of a lazily resolved owner each time it is invoked.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class BibleStudyFragmentSpecialInlinedViewModelsDefaultClosure3<VM_OWNER : Any>(
    private val ownerDelegate: Lazy<VM_OWNER>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The first read initializes the Lazy, and an owner that is not a ViewModelStoreOwner
        // throws ClassCastException here.
        val viewModelStoreOwner = ownerDelegate.value as ViewModelStoreOwner
        return viewModelStoreOwner.viewModelStore
    }
}
