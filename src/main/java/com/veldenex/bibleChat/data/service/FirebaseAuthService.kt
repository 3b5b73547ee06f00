/*
 * Keeps a Firestore handle inside one lazily created, process-wide instance, and getInstance uses
 * double-checked locking so that threads racing on the first call still build only one instance.
 */
package com.veldenex.bibleChat.data.service

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class FirebaseAuthService private constructor() {
    private val store: FirebaseFirestore = Firebase.firestore


    companion object {
        @Volatile
        private var instance: FirebaseAuthService? = null

        fun getInstance(): FirebaseAuthService {
            return instance ?: synchronized(this) {
                instance ?: FirebaseAuthService().also { instance = it }
            }
        }
    }
}
