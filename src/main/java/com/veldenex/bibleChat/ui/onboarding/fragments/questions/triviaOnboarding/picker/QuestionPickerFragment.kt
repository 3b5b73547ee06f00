/*
 * Hosts a picker question page built only in Compose. createView wraps QuestionPickerScreen in a
 * ComposeView, and the composition lives until the view tree's lifecycle is destroyed. setupViews
 * is a no-op because there are no inflated views to bind.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import unnamed.BaseQuestionPickerFragment

class QuestionPickerFragment : BaseQuestionPickerFragment() {
    override fun screenClassName() = "QuestionPickerFragment"

    override fun screenName(): String {
        // Gives an empty string when event or its screen is null.
        return event?.screen.orEmpty()
    }

    override fun setupViews() = Unit

    @Suppress("MagicNumber")
    @OptIn(ExperimentalComposeUiApi::class)
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                QuestionPickerScreen(this@QuestionPickerFragment)
            }
        }
    }
}
