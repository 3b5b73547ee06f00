/*
 * A function object that builds a new, empty MutableLiveData<String> on every invoke call.
 */
package com.veldenex.bibleChat.ui.onboarding

import androidx.lifecycle.MutableLiveData

internal object OnboardingViewModelTitleClosure2 : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData<String>()
    }
}
