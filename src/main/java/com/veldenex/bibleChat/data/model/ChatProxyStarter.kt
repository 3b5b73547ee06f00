/*
 * Asks the generateOpenAITokenOnCall cloud function for a token for one chat and reports the
 * outcome through ChatStreamListener. All work starts in the constructor: init passes the chat,
 * the message list and the listener to properInit. properInit reads the current user ID and sends
 * the chat ID with the last message's ID. It then calls exactly one listener method, either
 * onComplete with the token or onFailure with a message.
 */
package com.veldenex.bibleChat.data.model

import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase

class ChatProxyStarter(chat: ChatModel, messages: ArrayList<ChatMessage>, chatStreamListener: ChatStreamListener) {

    private val tag = this.javaClass.simpleName

    private val functions: FirebaseFunctions = Firebase.functions

    /**
     * Callbacks arrive from the call's Task listeners, or synchronously inside the constructor
     * when the user ID or chat ID check fails.
     */
    interface ChatStreamListener {
        fun onComplete(token: String)
        fun onFailure(localizedMessage: String)
    }
    init {
        properInit(messages, chat, chatStreamListener)
    }

    private fun properInit(messages: ArrayList<ChatMessage>, chat: ChatModel, chatStreamListener: ChatStreamListener) {
        val userId =
            AccountServiceImplementation.getInstance().getCurrentUserId()

        // last() throws NoSuchElementException on an empty list, so callers must pass at least one
        // message.
        val lastMessageId = messages.last().id
        val chatId = chat.id
        if (userId.isNotEmpty() && !chatId.isNullOrEmpty()) {
            val data = mapOf(
                "chatId" to chatId,
                "id" to lastMessageId,
            )
            // Token is generated server-side by a cloud function
            functions
                .getHttpsCallable("generateOpenAITokenOnCall")
                .call(data)
                .addOnSuccessListener { result ->
                    val responseData = result.data as Map<*, *>
                    // A missing "token" key yields null here, which the following check reports
                    // through onFailure.
                    val token = responseData["token"]?.toString()

                    if (token.isNullOrEmpty()) {
                        AppLogger.logE(tag, "Failed to generate token for cloudFlare")
                        chatStreamListener.onFailure("Could not parse token")
                        return@addOnSuccessListener
                    }
                    AppLogger.logD(
                        tag,
                        "Generated token for cloudflare"
                    )
                    chatStreamListener.onComplete(token)
                }.addOnFailureListener { error ->
                    chatStreamListener.onFailure(error.localizedMessage)
                }
        } else {

            val error = "UserId: $userId, lastMessageId: $lastMessageId, chatId: $chatId"
            chatStreamListener.onFailure(error)
        }

    }
}
