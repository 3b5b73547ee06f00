/*
 * Shows a free-text onboarding question and keeps its answer in
 * LocalOnboardingRepository.userOnboardingData while the user types. newInstance puts the title,
 * the field key and a TutorialPage of type input into the arguments. The base QuestionPageFragment
 * then calls getInitializedViewRoot and setupViews. After each edit, getSelections turns the text
 * into zero or one TutorialPageOption. A non-empty result stores the answer and enables the host's
 * button; an empty result removes it and disables the button.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import com.veldenex.bibleChat.data.model.onboarding.TutorialType
import com.veldenex.bibleChat.databinding.FragmentQuestionInputBinding
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.ARG_TUTORIAL_PAGE_CONFIG
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.QuestionPageFragment
import com.veldenex.bibleChat.utils.logging.AppLogger

private const val ARG_TITLE = "ARG_TITLE"

class QuestionInputFragment : QuestionPageFragment() {
    private lateinit var binding: FragmentQuestionInputBinding

    companion object {

        @JvmStatic
        fun newInstance(
            title: String,
            questionField: String
        ): QuestionInputFragment {
            val fragment = QuestionInputFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString("questionField", questionField)
                putSerializable(ARG_TUTORIAL_PAGE_CONFIG, TutorialPage(tutorialKey = questionField, title = title, type = TutorialType.input))
            }
            return fragment
        }
    }


    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentQuestionInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        binding.questionTitle.setText(pageTitle)
        // If the config or its description is null, the subtitle falls back to a string resource;
        // the hint falls back the same way when the placeholder is null.
        binding.subtitle.setText(tutorialPageConfig?.description ?: getString(R.string.onboardingV7_privacy))
        binding.answerField.setHint(tutorialPageConfig?.placeholder ?: getString(R.string.onboardingV7_describePlaceholder))
        binding.answerField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit, including deletions. It does nothing unless the host is
            // OnboardingActivity, so the stored answer and the button state change only inside
            // that activity.
            override fun afterTextChanged(s: Editable?) {
                if (activity is OnboardingActivity){
                    val selections = getSelections()
                    if (selections.isNotEmpty()) {
                        // A null or empty questionField leaves no key to store under, so the
                        // answer is not saved and the button keeps its previous state.
                        if ((questionField == null || questionField?.length == 0).not() ){
                            LocalOnboardingRepository.userOnboardingData.put(questionField!!, selections)

                            AppLogger.logD(TAG, "Selected for field [${questionField}] $selections")

                            if (activity is OnboardingActivity) {
                                (activity as OnboardingActivity).setButtonIsEnabled(true)
                            }
                        }
                    } else {
                        // Clearing the text removes the saved answer so no stale value remains.
                        // The button is disabled whether or not a key exists.
                        if ((questionField == null || questionField?.length == 0).not() ){
                            LocalOnboardingRepository.userOnboardingData.remove(questionField!!)
                        }
                        (activity as OnboardingActivity).setButtonIsEnabled(false)
                    }
                }

            }
        })
    }
    override val classTag: String get() {
          return javaClass.simpleName
    }

    override fun getSelections(): ArrayList<TutorialPageOption> {
        val text = binding.answerField.text.toString()

        // Only an empty string yields no option. Whitespace still counts as an answer, so a field
        // holding "  " produces one TutorialPageOption.
        if (text.isEmpty()) return arrayListOf()
        return arrayListOf(TutorialPageOption(text))
    }

    override val screenEvent: String get() {

        // Returns an empty string when there is no config or the config has no screen.
        return tutorialPageConfig?.screen ?: ""
    }

    override fun getTotalFragmentActions(): Int {
        return 1
    }
}
