package com.veldenex.bibleChat.ui.main.ui.study

data class StudyDayItem(
    var title: String = "",
    var content: String = "",
    var done: Boolean = false
) {
    // Callers read it both as a property and as a function
    val isDone: Boolean get() = done

    @JvmName("checkDone")
    fun isDone(): Boolean = done
}
