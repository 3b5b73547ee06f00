/*
 * Shows the onboarding loader page: two titles and up to four step rows built from the LoaderData
 * in the arguments, a popup for the current step, and the activity's continue button. Yes and No
 * both advance the view model's questionIndex by one. Each change of the index or of
 * isRequestInProgress fills the rows before the index and shows the popup for the step at the
 * index. The button is enabled only after the index passes the last step and the loader wait has
 * finished. setupViews and observeVM both need binding, so getInitializedViewRoot must run first.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.veldenex.bibleChat.data.model.onboarding.OnboardingPageData
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.databinding.FragmentOnboardingGoalsBinding
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import com.veldenex.bibleChat.utils.SerializationUtils.Companion.getSerializableCompat
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

const val ARG_GOALS = "ARG_GOALS"
const val ARG_QUESTIONS = "ARG_QUESTIONS"
const val ARG_LOADER_DATA = "ARG_LOADER_DATA"

/** The goals loader page: each step of the loader asks its question (yes/no) and fills its bar while the loader jobs run. */
class OnboardingGoalsFragment : BaseOnboardingFragment() {
    override val classTag = "OnboardingGoalsFragment"
    override val screenEvent = "goals-complex-loader"

    private val viewModel: OnboardingGoalsViewModel by viewModels()
    private lateinit var binding: FragmentOnboardingGoalsBinding
    /**
     * Read once. If the arguments are missing or hold another kind of page data, a default
     * LoaderData is used instead.
     */
    private val loaderData by lazy {
        arguments?.getSerializableCompat(ARG_TUTORIAL_PAGE_CONFIG, TutorialPage::class.java)?.onboardingPageData as? OnboardingPageData.LoaderData
            ?: OnboardingPageData.LoaderData()
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOnboardingGoalsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        binding.title1.text = loaderData.titles.getOrNull(0)
        binding.title2.text = loaderData.titles.getOrNull(1)
        // Rows beyond the number of steps are hidden. For example, with 3 steps question4 is GONE.
        // A fifth or later step has no row.
        questionViews().forEachIndexed { index, view ->
            view.setTitle(loaderData.steps.getOrNull(index)?.description)
            view.setProgress(0)
            view.visibility = if (index < loaderData.steps.size) View.VISIBLE else View.GONE
        }
        // Both answers only advance the index; this fragment does not record which answer was
        // given.
        binding.yesButton.setOnClickListener { viewModel.setQuestionIndex(viewModel.questionIndex.value + 1) }
        binding.noButton.setOnClickListener { viewModel.setQuestionIndex(viewModel.questionIndex.value + 1) }
        // Moves the index from its initial -1 to 0 so the first step's popup appears.
        viewModel.setQuestionIndex(0)
        // awaitTime is scaled by 1000 as a Long before being used as the timeout, so 5 becomes
        // 5000.
        viewModel.waitForJobs(loaderData.awaitTime * 1000L)
    }

    override fun observeVM() {
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.questionIndex.combine(viewModel.isRequestInProgress) { index, inProgress -> index to inProgress }.collect { (index, inProgress) ->
                questionViews().take(index).forEach { it.setProgress(100) }
                // Rows before the index are filled first, so index 2 fills question1 and
                // question2. Once the index equals steps.size, step is null. The popup then hides,
                // and the button depends only on the loader wait.
                val step = loaderData.steps.getOrNull(index)
                binding.popupLayout.visibility = if (step != null) View.VISIBLE else View.GONE
                binding.popupTitle.text = step?.title
                binding.popupInfo.text = step?.question
                (activity as? OnboardingActivity)?.setButtonIsEnabled(step == null && !inProgress)
            }
        }
    }

    /**
     * The order of this list maps step index 0 to 3 onto the rows.
     */
    private fun questionViews() = listOf(binding.question1, binding.question2, binding.question3, binding.question4)
}
