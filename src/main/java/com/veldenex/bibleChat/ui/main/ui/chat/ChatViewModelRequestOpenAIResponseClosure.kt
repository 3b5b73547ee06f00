/*
 * Waits the given delay, saves the chat through the view model's chat service, then passes the
 * history and a stream listener to ChatProxyStarter.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatProxyStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatViewModelRequestOpenAIResponseClosure(
    private val delayDuration: Long,
    private val viewModel: ChatViewModel,
    private val newChatMessage: ChatMessage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            delay(delayDuration)
            // All messages except the last one
            val trimmedMessages = ArrayList(chatMessages.value!!.subList(0, chatMessages.value!!.size - 1))
            // A chat with an id only gets the new message saved. A chat without one is created
            // first and then has its whole earlier history saved. With no tokens left, no message
            // is saved.
            if (currentChat.id != null) {
                if (userHasTokensLeft) {
                    chatService.saveChatMessage(currentChat, newChatMessage)
                }
            } else {
                chatService.create(currentChat)
                if (userHasTokensLeft) {
                    for (msg in trimmedMessages) {
                        chatService.saveChatMessage(currentChat, msg)
                    }
                }
            }
            val chatStreamListener: ChatProxyStarter.ChatStreamListener = ChatViewModelRequestOpenAIResponseClosure1x2(this, newChatMessage, trimmedMessages, currentChat.prompt, "gpt-3.5-turbo")
            ChatProxyStarter(currentChat, trimmedMessages, chatStreamListener)
        }
    }
}
