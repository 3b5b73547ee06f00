/*
 * Shows a slider question during onboarding as Compose content and saves the chosen step as the
 * page's answer. onCreate reads the question key and event string from the fragment arguments.
 * setupViews collects the view model's state flow and writes each non-default state into
 * LocalOnboardingRepository.userOnboardingData under that key. getSelections turns the current
 * state into the answer list, and the composable at the bottom passes the view model and title to
 * SpiritualMeterSliderScreen.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import com.veldenex.bibleChat.databinding.FragmentQuestionSpiritualMeterBinding
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.QuestionPageFragment as BaseQuestionFragment
import com.veldenex.bibleChat.utils.compose.SpiritualMeterSliderScreen
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.QuestionSpiritualMeterViewModel as SpiritualMeterViewModel

class QuestionSpiritualMeterFragment :
    BaseQuestionFragment() {

    val viewModel: SpiritualMeterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Argument values replace the base class values only when present, so a missing key keeps
        // the value already set.
        arguments?.let {
            questionField = it.getString("questionField") ?: questionField
            screenEventString = it.getString("screenEvent") ?: screenEventString
        }
    }

    override val classTag: String get() {
        return "QuestionSpiritualMeterFragment"
    }

    override val screenEvent: String get() {
        return "howCloseYouFeelToday"
    }

    override fun setupViews() {
        // The chosen step is the page's answer
        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it lasts for the fragment's lifetime, not
            // just the view's. Default states are skipped so an untouched slider stores nothing,
            // and nothing is stored while questionField is null.
            viewModel.spiritualMeterUiStateFlow.collect { state ->
                if (!state.isDefault) questionField?.let { LocalOnboardingRepository.userOnboardingData[it] = getSelections() }
            }
        }
    }

    /**
     * Gives an empty list while the state is still default, otherwise one option built from
     * spiritualOption, so the answer has zero or one entry.
     */
    override fun getSelections() = viewModel.spiritualMeterUiStateFlow.value.let { if (it.isDefault) arrayListOf() else arrayListOf(TutorialPageOption(it.spiritualOption)) }

    override fun getTotalFragmentActions() = 1

    @Suppress("MagicNumber")
    @OptIn(ExperimentalComposeUiApi::class)
    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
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

/**
 * The title falls back to the string resource when pageTitle is null. The callback uses a safe
 * cast, so it does nothing when the host activity is not an OnboardingActivity.
 */
@Composable
fun QuestionSpiritualMeterScreen(fragment: QuestionSpiritualMeterFragment) =
    SpiritualMeterSliderScreen(fragment.viewModel, fragment.pageTitle ?: stringResource(R.string.personalisedJourney_howYouFeel_description)) {
        (fragment.activity as? OnboardingActivity)?.completeOnboardingIfDone()
    }
