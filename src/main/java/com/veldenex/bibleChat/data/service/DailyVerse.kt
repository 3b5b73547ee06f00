/*
 * Holds one verse entry; because every property has a default, Firestore can build it without
 * arguments.
 */
package com.veldenex.bibleChat.data.service

data class DailyVerse(
    var text: String = "",
    var verse: String = "",
    var devotional: String? = null,
    var devotionalTitle: String? = null,
    var soulsCount: Int? = 0,
    var suggestedQuestions: ArrayList<String> = ArrayList<String>(),
    var audio: String? = null,
    var bookId: String? = null,
)
