/*
 * Holds the loader page's state for the fragment. questionIndex is the current step and stays at
 * -1 until it is set. isRequestInProgress starts true and turns false once OnboardingLoaderUtil's
 * waitForJobs calls back.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.utils.async.OnboardingLoaderUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingGoalsViewModel : ViewModel() {
    /**
     * Read-only to the UI through isRequestInProgress; the field is internal, so code in the same
     * module can also write it.
     */
    internal val _isRequestInProgress = MutableStateFlow(true)
    val isRequestInProgress = _isRequestInProgress.asStateFlow()
    private val _questionIndex = MutableStateFlow(-1)
    val questionIndex = _questionIndex.asStateFlow()

    fun setQuestionIndex(index: Int) {
        _questionIndex.update { index }
    }

    /**
     * The wait runs in viewModelScope, so clearing the ViewModel cancels it.
     */
    fun waitForJobs(timeout: Long) {
        viewModelScope.launch {
            OnboardingLoaderUtil.getInstance().waitForJobs(timeout) {
                _isRequestInProgress.update { false }
            }
        }
    }
}
