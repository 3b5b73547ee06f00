/*
 * Produces CreationExtras for a ViewModel request, preferring extras from the caller's producer,
 * then the owner's default extras, then an empty set.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class BibleStudyFragmentSpecialInlinedViewModelsDefaultClosure4<VM_OWNER : Any>(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<VM_OWNER>,
) : () -> CreationExtras {
    /**
     * The owner Lazy is read only when no producer is given. With a null producer and an owner
     * lacking HasDefaultViewModelProviderFactory, both safe calls yield null, so
     * CreationExtras.Empty is returned.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
