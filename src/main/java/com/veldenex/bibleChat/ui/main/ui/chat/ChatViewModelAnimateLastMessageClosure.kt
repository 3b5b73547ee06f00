/*
 * Shows a finished reply one space-separated word every 20 ms in the view model's last-message
 * LiveData, clearing it first and flagging completion only after the last word.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Reveals the text word by word, pausing before each word.
class ChatViewModelAnimateLastMessageClosure(
    private val text: String,
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val textList = text.split(" ")
        val delayValue = 20L
        viewModel.lastChatMessage.value = ""
        viewModel.isChatMessageComplete.value = false
        for (e in textList) {
            delay(delayValue)
            // Each word gets a trailing space back, so "a b" ends up as "a b " with one extra
            // space.
            viewModel.lastChatMessage.value += "$e "
        }
        viewModel.isChatMessageComplete.value = true
    }
}
