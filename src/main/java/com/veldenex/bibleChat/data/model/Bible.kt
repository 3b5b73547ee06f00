/*
 * Firestore document models: a Bible translation and a book. Each fills docId from the document ID
 * and implements BibleSubDocument's path and position.
 */
package com.veldenex.bibleChat.data.model

import com.google.firebase.firestore.DocumentId

data class Bible (
    @DocumentId var docId: String? = null,
    override var path: String? = null,
    override var position: Int = 0,
    var name: String = "",
    var nameLocal: String = "",
    var description: String = "",
    var abbreviation: String = "",
    var published: Boolean = false,
    var language: String = ""
): BibleSubDocument {
}
