/*
 * Reads and writes chat documents in Firestore under one collection path, with each chat's
 * messages in a "message" subcollection. One shared instance holds a snapshot listener for the
 * current user's chats, and each snapshot rebuilds the chats LiveData list. Suspend methods run on
 * the IO dispatcher and wait for the Firestore task to finish, while updateChat and
 * updateChatMessage return at once and only log the outcome. Methods that target an existing
 * document first check its id with invalidId, which logs the problem and makes them return or, in
 * getMessages, throw.
 */
package com.veldenex.bibleChat.data.service

import androidx.lifecycle.MutableLiveData
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.ChatServiceException
import com.veldenex.bibleChat.utils.CryptoUtil
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class ChatService {

    companion object {
        @Volatile
        private var INSTANCE: ChatService? = null

        /**
         * Returns the cached instance without locking once it is set; otherwise it builds one
         * under the companion's lock, and the second null check stops a thread that waited on the
         * lock from creating another.
         */
        fun getInstance() = INSTANCE ?: synchronized(this) {
            INSTANCE ?: synchronized(this) {
                ChatService().also { INSTANCE = it }
            }
        }
    }

    private var chatListener: ListenerRegistration? = null
    internal var accountService: AccountService = AccountServiceImplementation.getInstance()

    internal val tag: String = this.javaClass.simpleName
    /**
     * The trailing slash lets "$path$chatId/message" name a chat's message subcollection.
     */
    internal val path = "/suggestion/com.basmo.BibleChat/chat/"

    internal val store: FirebaseFirestore = Firebase.firestore

    val chats: MutableLiveData<ArrayList<ChatModel>> by lazy {
        MutableLiveData(ArrayList())
    }

    /**
     * Only stops the listener; the stored registration and the current chats value stay as they
     * are.
     */
    fun reset() {
        chatListener?.remove()
    }

    fun initChatListener(uid: String) {
        if(invalidId(uid)) return
        // Drops any earlier registration, so calling this again for another user keeps a single
        // listener.
        chatListener?.remove()

        chatListener = store.collection(path).whereEqualTo("user", uid)
            .addSnapshotListener { value, e ->
                if (e != null) {
                    AppLogger.logE(tag, "Listen failed!")
                    return@addSnapshotListener
                }

                AppLogger.logD(tag, "New chat data!")
                try {
                    // A null snapshot gives an empty list, and documents that toObject maps to
                    // null are skipped.
                    val data = value?.documents?.mapNotNull {
                        it.toObject(ChatModel::class.java)
                    } ?: ArrayList()

                    val arrayList = data.filter {
                        it.lastMessage != null
                    }

                    // Setting value directly relies on the snapshot callback running on the main
                    // thread, which is Firestore's default.
                    chats.value = ArrayList(
                        arrayList.sortedWith { o1, o2 ->
                            return@sortedWith when{
                                o1.isFavorite == true && o2.isFavorite == false -> -1
                                o1.isFavorite == false && o2.isFavorite == true -> 1
                                else -> o2.timestamp.compareTo(o1.timestamp)
                            }
                        }
                    )
                } catch (ex: Exception) {
                    AppLogger.logE(tag, ex)
                }

            }
    }

    @Throws(ChatServiceException::class)
    suspend fun getMessages(chat: ChatModel): ArrayList<ChatMessage> =
        withContext(Dispatchers.IO) {
            val chatID = chat.id
            if(invalidId(chatID)) throw ChatServiceException("Chat id was empty or null")

            // Only Firestore exceptions are turned into an empty list; other exceptions reach the
            // caller.
            val result: ArrayList<ChatMessage> = try {
                val tagMOMList = store.collection("$path$chatID/message").get()
                    .await().toObjects(ChatMessage::class.java)
                ArrayList(tagMOMList)
            } catch (e: FirebaseFirestoreException) {
                AppLogger.logE(tag, "Get messages", e)
                ArrayList()
            }

            // Sorts ascending, so the oldest message comes first.
            if(result.size > 1) result.sortBy { msg -> msg.timestamp }

            return@withContext result
        }

    suspend fun create(chat: ChatModel) {
        // The user id is read before switching to the IO dispatcher.
        val uid: String = accountService.getCurrentUserId()
        withContext(Dispatchers.IO){
            // document() with no argument creates a new id, and it is stored on the chat before
            // set so the saved document holds its own id.
            val chatDoc = store.collection(path).document()
            chat.id = chatDoc.id
            chat.user = uid
            // The suggestion id is the MD5 of the first message's content and is set only when
            // there is at least one message.
            if (chat.messages.isNotEmpty()) {chat.suggestionID = CryptoUtil.md5(chat.messages[0].content )}
            chatDoc.set(chat).await()
            AppLogger.logD(tag, "Created chat ${chatDoc.id}")
        }
    }

    fun updateChat(chat: ChatModel, updateData: HashMap<String, Any>) {
        if(invalidId(chat.id)) return
        // Firestore's update fails if the document is missing; that failure is only logged.
        store.collection(path).document(chat.id!!).update(updateData)
            .addOnCompleteListener(onCompleteListener("Update", "Chat [${chat.id}]"))
    }

    fun updateChatMessage(chat: ChatModel, message: ChatMessage) {
        val chatId = chat.id
        val messageId = message.id
        if(invalidId(chatId) || invalidId(messageId)) return

         // A null like becomes a field delete, so the stored field is removed instead of being set
         // to null.
         val like = message.like ?: FieldValue.delete()

        val map = hashMapOf<String, Any?>(
            "content" to message.content,
            "isPremiumResponse" to message.isPremiumResponse,
            "like" to like
        )

        // Handle editing mode
        if (message.editMode != null) map["editMode"] = message.editMode!!

        store.document(
            "$path$chatId/message/$messageId"
        ).update(
            map
        ).addOnCompleteListener(
            onCompleteListener(
                "Update chat message",
                "Chat [${chatId}] Message [${messageId}]"
            )
        )
    }

    suspend fun deleteChat(chat: ChatModel) {
        AppLogger.logD(tag, "Delete chat ${chat.id}")

        withContext(Dispatchers.IO){
            if (!invalidId(chat.id)) {
                // Deleting the chat document does not delete its message subcollection in
                // Firestore.
                store.collection(path).document(chat.id!!).delete().await()
            }
        }
    }

    suspend fun saveChatMessage(chat: ChatModel, message: ChatMessage) {
        withContext(Dispatchers.IO, ChatServiceSaveChatMessageClosure2(chat, this, message))
    }

    internal fun invalidId(id: String?): Boolean {
        val empty = id.isNullOrEmpty()
        if(empty) AppLogger.logE(tag, "Error, id was null or empty")
        return empty
    }

    /**
     * The success case is logged at debug level, and the failure case is logged at error level
     * with the task's exception.
     */
    private fun onCompleteListener(predicate: String, subject: String): OnCompleteListener<Void?> {
        return OnCompleteListener {
            if (it.isSuccessful) {
                AppLogger.logD(tag, "[Success]$predicate -> $subject")
            } else {
                AppLogger.logE(tag, "[Failure]$predicate -> $subject", it.exception)
            }
        }
    }
}
