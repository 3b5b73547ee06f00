/*
 * Serializable holder for a picker's title, options and multi-choice flag, so it can be put in a
 * fragment Bundle.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding

import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import java.io.Serializable

data class QuestionListModel(
    val title: String? = null,
    val questionList: ArrayList<TutorialPageOption> = ArrayList(),
    val multipleSelection: Boolean = false
) : Serializable
