package com.veldenex.bibleChat.ui.onboarding.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OnboardingChatAnimationViewModel : ViewModel() {

    val answer = MutableStateFlow("")

    fun animateText(text: String) {
        viewModelScope.launch {
            val words = text.split(" ")
            words.forEach { word ->
                delay(20L)
                answer.value = answer.value + word + " "
            }
        }
    }
}
