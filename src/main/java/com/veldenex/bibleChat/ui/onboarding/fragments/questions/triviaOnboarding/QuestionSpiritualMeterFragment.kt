package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import unnamed.BaseQuestionFragment
import unnamed.FragmentQuestionSpiritualMeterBinding
import unnamed.SpiritualMeterViewModel

@AndroidEntryPoint
class QuestionSpiritualMeterFragment :
    BaseQuestionFragment() {

    val viewModel: SpiritualMeterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("questionField")
            screenEvent = it.getString("screenEvent")
        }
    }

    override fun screenClassName(): String {
        return "QuestionSpiritualMeterFragment"
    }

    override fun screenName(): String {
        return "howCloseYouFeelToday"
    }

    override fun setupViews() {
    }

    @Suppress("MagicNumber")
    @OptIn(ExperimentalComposeUiApi::class)
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return FragmentQuestionSpiritualMeterBinding.inflate(inflater, container, false).root.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                QuestionSpiritualMeterScreen(this@QuestionSpiritualMeterFragment)
            }
        }
    }
}
