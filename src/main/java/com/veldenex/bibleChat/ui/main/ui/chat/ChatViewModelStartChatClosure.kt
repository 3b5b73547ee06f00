/*
 * Picks the chat to show: a stored chat whose suggestionID matches the MD5 of the new chat's first
 * message, or else the new chat. It then loads that chat's messages and suggestions into the view
 * model.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.utils.CryptoUtil
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class ChatViewModelStartChatClosure(
    private val newChat: ChatModel,
    private val viewModel: ChatViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // Look for an already stored chat started from the same suggestion
            val existingChat = when {
                // With no messages there is nothing to hash, so no stored chat is matched.
                newChat.messages.size > 0 -> {
                    chatService
                        .chats
                        .value
                        ?.asSequence()
                        ?.find { it?.suggestionID == CryptoUtil.md5(newChat.messages[0].content) }
                }
                else -> null
            }
            if (existingChat == null) {
                currentChat = newChat
            } else {
                try {
                    // If fetching fails, the error is only logged and the stored chat is still
                    // shown with its old messages.
                    existingChat.messages = chatService.getMessages(existingChat)
                } catch (e: Exception){
                    AppLogger.logD(tag,"Exception")
                }
                currentChat = existingChat
            }
            chatSuggestedMessages.value = currentChat.suggestions
            val messages = currentChat.messages
            chatMessages.value = messages
            prepareLastMessage(messages)
        }
    }
}
