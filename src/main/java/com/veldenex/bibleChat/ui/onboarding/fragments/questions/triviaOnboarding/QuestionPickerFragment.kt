/*
 * Shows a single- or multiple-choice onboarding question as a list and saves the chosen options
 * into LocalOnboardingRepository.userOnboardingData each time the selection changes. newInstance
 * builds a TutorialPage from a QuestionListModel and puts it in the arguments. onCreate reads the
 * title, options and multiple-selection flag back from it, so the config must be present by then.
 * setupViews hands these values to the QuestionsRecyclerViewAdapter, whose listener calls
 * onSelection. onSelection stores or removes the answer and toggles the host activity's button.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.local.OnboardingCodingKeys
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import com.veldenex.bibleChat.data.model.onboarding.TutorialType
import com.veldenex.bibleChat.databinding.FragmentQuestionListBinding
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.ARG_TUTORIAL_PAGE_CONFIG
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.QuestionPageFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.QuestionsRecyclerViewAdapter
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger

private const val ARG_MODEL = "ARG_MODEL"

class QuestionPickerFragment : QuestionPageFragment() {
    private lateinit var binding: FragmentQuestionListBinding
    private var title: String? = null

    private var questionList = arrayListOf<TutorialPageOption>()
    private var multipleSelection: Boolean = false
    /**
     * Created at construction with an empty list, so the selection listener is wired before any
     * items exist. The real options arrive later, in setupViews.
     */
    private var questionsRecyclerViewAdapter: QuestionsRecyclerViewAdapter =
        QuestionsRecyclerViewAdapter(ArrayList(), listener = { onSelection() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These !! calls throw if the arguments lack a page config; newInstance always supplies
        // one.
        title = tutorialPageConfig!!.title
        questionList = tutorialPageConfig!!.options
        // Only TutorialType.multiplePicker turns on multiple selection; any other type, picker
        // included, is single choice.
        multipleSelection = tutorialPageConfig!!.type == TutorialType.multiplePicker
    }


    private fun onSelection(){
        val selections = getSelections()
        if (selections.isNotEmpty()) {
            if ((questionField == null || questionField?.length == 0).not() ){

                // For the whyUseBibleChat field, the text of whichever option comes first in the
                // adapter's selection list is also copied into GlobalData.
                if (questionField == OnboardingCodingKeys.whyUseBibleChat.toString()){
                    GlobalData.whyUseBibleChat = selections[0].option
                }
                // Single-choice pages keep only the first selected option
                if (multipleSelection.not() && selections.size > 1) {
                    LocalOnboardingRepository.userOnboardingData.put(questionField!!, arrayListOf(selections[0]))

                }else{
                    LocalOnboardingRepository.userOnboardingData.put(questionField!!, selections)
                }

                AppLogger.logD(TAG, "Selected for field [${questionField}] $selections")

                if (activity is OnboardingActivity) {
                    (activity as OnboardingActivity).setButtonIsEnabled(true)
                }
            }
        } else {
            if ((questionField == null || questionField?.length == 0).not() ){
                // Deselecting everything drops the saved entry. The safe cast below skips the
                // button update when there is no host or the host is not an OnboardingActivity.
                LocalOnboardingRepository.userOnboardingData.remove(questionField!!)
            }
            (activity as? OnboardingActivity)?.setButtonIsEnabled(false)
        }
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentQuestionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        binding.questionTitle.text = title

        // Setting the adapter and its items is posted to the list view's queue. It therefore runs
        // after setupViews returns, after addHighlight below has already configured the adapter.
        binding.questionsList.post {
            binding.questionsList.adapter = questionsRecyclerViewAdapter

            questionsRecyclerViewAdapter.replaceItems(questionList, multipleSelection)
        }
        addHighlight()
    }

    private fun addHighlight() {
        // A missing config or highlight count passes 0 to the adapter. A highlight title is passed
        // only when one is present.
        questionsRecyclerViewAdapter.setPopularWithCount(tutorialPageConfig?.highlightCount ?: 0)

        tutorialPageConfig?.highlightTitle?.let { questionsRecyclerViewAdapter.setPopularWithTitle(it) }
    }

    companion object {

        fun newInstance(
            model: QuestionListModel,
            questionField: String,
            screenEvent: String
        ): QuestionPickerFragment {
            val fragment = QuestionPickerFragment()
            fragment.arguments = Bundle().apply {
                putString("questionField", questionField)
                putSerializable(ARG_MODEL, model)
                putString("screenEvent", screenEvent)
                // The picker type comes from model.multipleSelection. For example, true gives
                // multiplePicker, which onCreate turns back into multipleSelection = true.
                putSerializable(ARG_TUTORIAL_PAGE_CONFIG, TutorialPage(tutorialKey = questionField, title = model.title, options = model.questionList, screen = screenEvent,
                    type = if (model.multipleSelection) TutorialType.multiplePicker else TutorialType.picker))
            }
            return fragment
        }
    }

    override val classTag: String get() {
        return javaClass.simpleName
    }

    override fun getSelections(): ArrayList<TutorialPageOption> = questionsRecyclerViewAdapter.getSelectedValues()

    /**
     * Indexes are read from the adapter's current selection state, not from the entry saved in the
     * repository.
     */
    fun getSelectedQuestionsIndexes(): ArrayList<Int> = questionsRecyclerViewAdapter.selectedIndexes

    override fun getTotalFragmentActions(): Int {
        return 1
    }
}
