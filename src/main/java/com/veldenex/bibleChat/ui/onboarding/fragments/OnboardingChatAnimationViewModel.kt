/*
 * Reveals a text word by word: animateText cancels any running reveal, clears answer, then every
 * 20 ms appends the next word plus a space. For example, "a b" gives "a " and then "a b ".
 */
package com.veldenex.bibleChat.ui.onboarding.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OnboardingChatAnimationViewModel : ViewModel() {

    val answer = MutableStateFlow("")

    private var animationJob: Job? = null

    fun animateText(text: String) {
        // Cancelling first stops an older reveal from mixing its words into the new one.
        animationJob?.cancel()
        answer.value = ""
        animationJob = viewModelScope.launch {
            val words = text.split(" ")
            words.forEach { word ->
                delay(20L)
                answer.value = answer.value + word + " "
            }
        }
    }
}
