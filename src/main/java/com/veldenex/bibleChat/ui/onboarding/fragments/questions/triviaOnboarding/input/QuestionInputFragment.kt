/*
 * Hosts a question input page whose whole UI is Compose. createView returns a ComposeView that
 * renders QuestionInputScreen for this fragment and releases the composition when the view tree's
 * lifecycle is destroyed. setupViews is left empty because the page has no inflated views to bind.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import unnamed.BaseQuestionInputFragment

class QuestionInputFragment :
    BaseQuestionInputFragment() {
    override fun screenClassName(): String {
        return "QuestionInputFragment"
    }

    override fun screenName(): String {
        // Gives an empty string when event or its screen is null.
        return event?.screen.orEmpty()
    }

    override fun setupViews() {
    }

    @Suppress("MagicNumber")
    @OptIn(ExperimentalComposeUiApi::class)
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                QuestionInputScreen(this@QuestionInputFragment)
            }
        }
    }
}
