/*
 * A book with its names, abbreviation, chapter count and a visibility flag. Every field has a
 * default, so the class has a no-argument constructor.
 */
package com.veldenex.bibleChat.data.model

import com.google.firebase.firestore.DocumentId

data class BibleBook (
    @DocumentId var docId: String? = null,
    override var path: String? = null,
    override var position: Int = 0,
    var id: String = "",
    var name: String = "",
    var nameLong: String = "",
    var abbreviation: String = "",
    var chaptersLength: Int = 0,
    var isVisible: Boolean = false
): BibleSubDocument {
}
