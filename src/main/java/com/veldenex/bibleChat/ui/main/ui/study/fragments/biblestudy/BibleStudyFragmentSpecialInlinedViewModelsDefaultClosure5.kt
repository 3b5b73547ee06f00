/*
 * Chooses the ViewModelProvider.Factory for a ViewModel request: the owner's default factory when
 * the owner offers one, otherwise the fragment's own default factory.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.Lazy

class BibleStudyFragmentSpecialInlinedViewModelsDefaultClosure5<VM_OWNER : Any>(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<VM_OWNER>,
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate here forces the Lazy. An owner that only implements
     * ViewModelStoreOwner fails the safe cast and falls through to the fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
