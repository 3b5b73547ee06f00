/*
 * Calls the owner producer on each invoke and casts its result to ViewModelStoreOwner, which
 * throws ClassCastException for any other type.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import androidx.lifecycle.ViewModelStoreOwner

class BibleStudyFragmentSpecialInlinedViewModelsDefaultClosure2<VM_OWNER : Any>(
    private val ownerProducer: () -> VM_OWNER,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
