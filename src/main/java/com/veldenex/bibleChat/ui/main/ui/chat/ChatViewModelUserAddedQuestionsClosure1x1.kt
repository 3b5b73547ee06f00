/*
 * After a 200 ms pause, saves the last two entries of chatMessages, last one first, and increments
 * the stored total message count.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import com.veldenex.bibleChat.data.local.PrefsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatViewModelUserAddedQuestionsClosure1x1(
    private val viewModel: ChatViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            delay(200L)
            // A null list ends the call; fewer than two entries make the indexing below throw.
            val messages = chatMessages.value ?: return
            val totalMessages = messages.size
            val userMessage = messages[totalMessages - 1]
            chatService.saveChatMessage(currentChat, userMessage)
            val replyMessage = messages[totalMessages - 2]
            chatService.saveChatMessage(currentChat, replyMessage)
            PrefsManager.getInstance().increaseTotalMessages()
        }
    }
}
