package com.veldenex.bibleChat.ui.main.ui.study

// One day of a study plan's calendar (advent-calendar/{studyId}/calendar)
data class StudyDay(
    var id: String? = null,
    var order: Int = 0,
    var title: String = "",
    var items: List<StudyDayItem> = listOf(),
    var done: Boolean = false
) {
    val isDone: Boolean get() = done
}
