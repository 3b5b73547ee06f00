/*
 * States of the Bible screen: loading, an error with a message, or a loaded Success snapshot.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.data.model.BibleChapter
import com.veldenex.bibleChat.data.model.BibleVerse

sealed class BibleUiState {
    data object Loading : BibleUiState()
    /**
     * Every field has an empty or null default, so Success() on its own is valid, and chapter and
     * focusedVersePosition may stay null.
     */
    data class Success(
        val translation: String = "",
        val selectedBook: String = "",
        val bibles: List<Bible> = arrayListOf(),
        val books: List<BibleBook> = arrayListOf(),
        val verses: List<BibleVerse> = arrayListOf(),
        val chapter: BibleChapter? = null,
        val focusedVersePosition: Int? = null,
    ) : BibleUiState()

    data class Error(val message: String) : BibleUiState()
}
