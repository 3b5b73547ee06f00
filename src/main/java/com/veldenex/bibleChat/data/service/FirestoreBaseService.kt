/*
 * Reads one Firestore document from the collection at path and maps it to the class passed to the
 * constructor. On first use, get builds an ordered list of document names: a language-prefixed
 * name, then the plain one. It returns the first document that exists and converts, logging any
 * failure and moving on to the next name.
 */
package com.veldenex.bibleChat.data.service

import android.annotation.SuppressLint
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("unused")
open class FirestoreBaseService<T>(
    private val clazz: Class<T>
) {
    private val tag: String = this.javaClass.simpleName
    val store = Firebase.firestore
    var path = ""
    var prefix = ""
    var document = "com.basmo.BibleChat"
    val language = Locale.getDefault().language
    var delayBetweenNotifications = 24 * 60 * 60.0
    var initialDelay = 60 * 60.0
    var notificationName = ""
    var orderedDocuments = arrayListOf<String>()

    init {
        notificationName = "Todo notification name"
    }

    @SuppressLint("SimpleDateFormat")
    private val sdf = SimpleDateFormat("dd/M/yyyy hh:mm:ss", Locale.getDefault())

    // Documents are tried in order; null if none of them yields a result.
    open suspend fun get(): T? {
        notificationName = ""
        // The list is filled only while it is empty, so it is built once per instance, and names a
        // subclass placed there first are used unchanged. With language "fr" and document "X", the
        // order is fr_X and then X; for English, only X is tried.
        if(orderedDocuments.isEmpty()) {
            if (language != "en") {
                orderedDocuments.add("${language}_${document}")
            }
            orderedDocuments.add(document)
        }

        for(doc in orderedDocuments) {
            AppLogger.logD(tag, "Trying to fetch $path $doc ${sdf.format(Date())}")
            try {
                val result = store.collection(path)
                    .document(doc).get().await().toObject(clazz)
                // A missing document makes toObject return null, so the loop moves on to the next
                // name instead of returning.
                if (result != null) return result
            } catch (e: Exception) {
                // Network and mapping errors are logged and swallowed; if every name fails, the
                // method returns null.
                AppLogger.logE(tag, e)
            }
        }
        return null
    }
}
