/*
 * Saves a message as a new document under its chat, then updates the chat document itself. The
 * passed message object gets a generated id, the current user and a time before it is written. The
 * chat update runs only after the message write completes; if that write fails, await throws and
 * the chat stays unchanged.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.ChatServiceException
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import java.util.Date

/**
 * Stores a new chat message and refreshes the parent chat's last message,
 * timestamp and, where needed, its name.
 */
internal class ChatServiceSaveChatMessageClosure2(
    private val chat: ChatModel,
    private val service: ChatService,
    private val message: ChatMessage
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val chatId = chat.id

        // An invalid id is logged and nothing is written.
        if (service.invalidId(chatId)) {
            AppLogger.logE(service.tag, ChatServiceException("Chat id was empty or null"))
            return
        }

        // A user message that already has an id counts as saved, so it is not stored again.
        if (message.id != null && message.role == Role.user) {
            AppLogger.logD(service.tag, "The user came back to an unanswered message")
            return
        }

        val messagePath = service.path + chatId + "/message"

        AppLogger.logD(service.tag, "Add", messagePath)

        // document() with no argument makes a reference with a new generated id, which becomes the
        // message id.
        val firestore = service.store.collection(messagePath).document()
        message.id = firestore.id
        message.user = service.accountService.getCurrentUserId()
        message.timestamp = Date()

        firestore.set(message).await()

        // This timestamp is a fresh Date, slightly later than the message's own.
        val updates = hashMapOf<String, Any?>(
            "last_message" to message.content,
            "timestamp" to Date()
        )

        // The chat is named after its first user message.
        if (chat.messages.size > 0) {
            val firstUser = chat.messages.firstOrNull { it.role == Role.user }
            // The name is written only when it differs from the first user message.
            if (firstUser != null && chat.name != firstUser.content) updates["name"] = firstUser.content
        }

        AppLogger.logD(service.tag, "Update $messagePath")

        service.store.document(service.path + chatId).update(updates).await()
    }
}
