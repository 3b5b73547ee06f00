package com.veldenex.bibleChat.ui.main.ui.home

import android.graphics.drawable.Drawable

// A home-screen quick action: a chat starter with its prompt (topicsHeader), suggested questions (topics) and intros
data class QuickAction(
    val id: String,
    val name: String,
    val topics: ArrayList<String> = arrayListOf(),
    val topicsHeader: String = "",
    val imageLandscape: Drawable? = null,
    val lastUserQuestion: ArrayList<String> = arrayListOf(),
    val intros: ArrayList<String> = arrayListOf(),
    val showInfo: Boolean = false,
    val lastModifiedAt: Int = 0,
    val randomCode: Int = 0
) {
    // The names HomeViewModel reads them by
    val title: String get() = name
    val prompt: String get() = topicsHeader
    val suggestions: ArrayList<String> get() = topics
}
