/*
 * Handles each streamed response chunk by appending its delta texts to a shared builder and
 * publishing the whole text so far on the main thread. A chunk marked end of transmission also
 * flags the message complete, requests follow-up suggestions, saves the message and uses a chat
 * token.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import com.veldenex.bibleChat.data.openai.domain.model.response.ChatGPTResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Accumulates streamed chunks and finalizes the message once the stream ends.
class ChatViewModelPostDataClosure1x1(
    private val viewModel: ChatViewModel,
    private val messageBuilder: StringBuilder
) : suspend (ChatGPTResponse?) -> Unit {
    override suspend fun invoke(response: ChatGPTResponse?) {
        if (response != null) {
            response.choices?.forEach {
                // A missing delta or content adds nothing, not the text "null".
                messageBuilder.append(it.delta?.content ?: "")
            }
            withContext(Dispatchers.Main) {
                // Sets the whole accumulated text rather than the chunk, so observers see the
                // reply so far.
                viewModel.lastChatMessage.value = messageBuilder.toString()
            }
            if (response.isEndOfTransmission) {
                withContext(Dispatchers.Main) {
                    viewModel.isChatMessageComplete.value = true
                }
                viewModel.openAIChatService.getSuggestions(viewModel.currentChat).addOnCompleteListener {
                    if (it.isSuccessful) {
                        viewModel.chatSuggestedMessages.postValue(it.result)
                    }
                }
                viewModel.saveLastMessage()
                viewModel.useChatToken()
            }
        }
    }
}
