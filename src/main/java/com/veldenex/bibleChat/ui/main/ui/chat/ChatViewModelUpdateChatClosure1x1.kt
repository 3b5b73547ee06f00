/*
 * Writes the given suggestions into the view model's current chat under the key "suggestions"
 * through its chat service.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import kotlinx.coroutines.CoroutineScope

internal class ChatViewModelUpdateChatClosure1x1(
    private val viewModel: ChatViewModel,
    private val suggestions: ArrayList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.chatService.updateChat(viewModel.currentChat, hashMapOf("suggestions" to suggestions))
    }
}
