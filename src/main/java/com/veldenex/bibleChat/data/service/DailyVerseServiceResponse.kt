package com.veldenex.bibleChat.data.service

import com.google.firebase.firestore.DocumentId

/**
 * Defaults give the no-argument constructor that Firestore's toObject needs.
 */
data class DailyVerseServiceResponse (
    // use annotation to set firebase document ID in property
    @DocumentId
     var id : String? = null,
    var verses :ArrayList<DailyVerse> = arrayListOf()
)
