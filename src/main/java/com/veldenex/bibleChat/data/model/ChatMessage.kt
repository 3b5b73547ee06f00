/*
 * ChatMessage is one chat message stored as a Firestore document. Every constructor parameter has
 * a default, so Firestore can build it with no arguments and fill the properties from the
 * document. update writes a partial field map into this message's document under a given chat, on
 * the IO dispatcher with a five-second limit.
 */
package com.veldenex.bibleChat.data.model

import com.veldenex.bibleChat.data.service.ChatService
import com.veldenex.bibleChat.data.service.DailyVerse
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await
import java.util.Date
import kotlin.jvm.Transient

data class ChatMessage(
    @DocumentId var id: String? = null,
    var role: Role = Role.assistant,
    var timestamp: Date = Date(),
    var content: String = "",
    var note: String? = null,
    var options: ArrayList<String>? = null,
    var user: String? = "",
    var editMode: Boolean? = null?:false,
    var editType: String? = null,
    var userStoreKey: String? = null,
    var predefinedId: String? = null,
    var isSuggested: Boolean? = null,
    var isPremiumResponse:Boolean = false,
    var like: Boolean? = null,
    var beta: Boolean? = null,
    var model: String? = null,
    var type: MessageType = MessageType.regular,
    var dailyVerse: DailyVerse? = null,
    @Transient var author: String = ""
){
    /**
     * Returns null when the write succeeds or times out, and Unit when it throws.
     */
    suspend fun update(chatId: String, dataMap:Map<String,Any>): Any? {
        return withContext(Dispatchers.IO) {
            val documentId = id
            withTimeoutOrNull(5000L) { // Timeout of 5 seconds
                try {
                    val messageDocRef = Firebase.firestore.document("${ChatService.getInstance().path}$chatId/message/$documentId")
                    // Merge writes only the keys in dataMap and keeps the document's other fields.
                    messageDocRef.set(dataMap, SetOptions.merge()).await()
                } catch (e: Exception) {
                    // The exception is logged and not rethrown, so callers see only the return
                    // value.
                    AppLogger.logE("UserModel", e)
                }
            }
        }
    }

}
