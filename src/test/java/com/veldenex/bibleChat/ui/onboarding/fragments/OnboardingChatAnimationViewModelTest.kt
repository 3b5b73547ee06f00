/*
 * Checks OnboardingChatAnimationViewModel.animateText by advancing the main looper in steps. After
 * 20 ms, answer holds the first word with a trailing space, and after 40 ms it holds two words. A
 * further second gives the whole text, with every word followed by a space.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The sample answer appears a word at a time, one word every 20 ms. */
@RunWith(RobolectricTestRunner::class)
class OnboardingChatAnimationViewModelTest {

    @Test
    fun answerGrowsWordByWord() {
        val viewModel = OnboardingChatAnimationViewModel()
        viewModel.animateText("God forgives us")

        ShadowLooper.idleMainLooper(20, MILLISECONDS)
        assertEquals("God ", viewModel.answer.value)
        ShadowLooper.idleMainLooper(20, MILLISECONDS)
        assertEquals("God forgives ", viewModel.answer.value)
        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        assertEquals("God forgives us ", viewModel.answer.value)
    }
}
