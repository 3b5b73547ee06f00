/*
 * Base class for onboarding question pages. On creation it reads a TutorialPage from the arguments
 * under ARG_TUTORIAL_PAGE_CONFIG and passes it to initFromPageConfig, which copies the title,
 * screen name and tutorial key into fields. The screen event reported to BaseFragment is that
 * screen name, under the parent "onboarding". Subclasses supply their selections and action count.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions

import android.os.Bundle
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.utils.SerializationUtils.Companion.getSerializableCompat
import com.veldenex.bibleChat.utils.logging.AppLogger

const val ARG_QUESTION_FIELD = "questionField"
const val ARG_TUTORIAL_PAGE_CONFIG = "tutorialPageConfig"
const val ARG_SCREEN_EVENT = "screenEvent"

abstract class QuestionPageFragment : BaseFragment() {
    var questionField: String? = null
    var screenEventString: String? = null
    var tutorialPageConfig: TutorialPage? = null
    var pageTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments nothing is read and nothing is logged. With arguments but no page, an
        // error is logged and every field stays null.
        arguments?.let { args ->
            tutorialPageConfig = args.getSerializableCompat(ARG_TUTORIAL_PAGE_CONFIG, TutorialPage::class.java)
            tutorialPageConfig?.let {
                initFromPageConfig(it)
            }
            if (tutorialPageConfig == null) {
                AppLogger.logE(TAG, "Page came empty in config")
            }
        }
    }

    abstract fun getSelections(): ArrayList<TutorialPageOption>
    abstract fun getTotalFragmentActions(): Int
    override val screenParent: String get() {
        return "onboarding"
    }

    override val screenEvent: String get() {
        // Empty when the page config was missing or had no screen value.
        return screenEventString ?: ""
    }

    override fun shouldLogScreenEvent() = true

    /**
     * Overrides should call super so that pageTitle, screenEventString and questionField are still
     * set.
     */
    open fun initFromPageConfig(config: TutorialPage) {
        pageTitle = config.title
        screenEventString = config.screen
        questionField = config.tutorialKey
    }
}
