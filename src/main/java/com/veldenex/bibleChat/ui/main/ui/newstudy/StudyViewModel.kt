package com.veldenex.bibleChat.ui.main.ui.newstudy

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class StudyTab(@StringRes val title: Int) { Explore(R.string.study_explore), MyPlans(R.string.study_my_plans) }

fun StateFlow<StudyTab>.currentIndex() = value.ordinal

// Shared by the study hub (NewStudyFragment) and the plan's details (StudyDetailsFragment), activity-scoped:
// the tab shown and the plan opened.
class StudyViewModel : ViewModel() {
    val selectedTab = MutableStateFlow(StudyTab.Explore)
    val selectedStudy = MutableStateFlow<BibleStudy?>(null)

    fun selectStudy(study: BibleStudy) {
        selectedStudy.value = study
    }
}
