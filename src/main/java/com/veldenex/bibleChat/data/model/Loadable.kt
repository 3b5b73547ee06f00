package com.veldenex.bibleChat.data.model

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await

// Loads every document of a bible collection, in position order
class Loadable<T : BibleSubDocument>(
    private val collection: String,
    private val modelClass: Class<T>
) {
    suspend fun load(): List<T> {
        val snapshot = Firebase.firestore.collection(collection).get().await()
        return snapshot.toObjects(modelClass).sortedBy { it.position }
    }
}
