/*
 * Comparator that orders BibleChapter values ascending by position, treating equal positions as
 * ties.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import com.veldenex.bibleChat.data.model.BibleChapter

class BibleViewModelGetAudioMediaInlinedSortedByClosure : Comparator<BibleChapter> {
    override fun compare(first: BibleChapter, second: BibleChapter): Int {
        return compareValues(first.position, second.position)
    }
}
