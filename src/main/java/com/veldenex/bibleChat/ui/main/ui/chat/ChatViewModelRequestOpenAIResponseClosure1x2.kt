/*
 * Listens for the outcome of starting a chat stream. On success it passes the new message text,
 * history, token, prompt and model to postData and logs an event with the chat's category,
 * subcategory and model. On failure it logs the error, marks the message complete and shows a
 * fixed error text.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatProxyStarter
import com.veldenex.bibleChat.utils.logging.AppLogger

class ChatViewModelRequestOpenAIResponseClosure1x2(
    private val viewModel: ChatViewModel,
    private val newChatMessage: ChatMessage,
    private val chatMessages: ArrayList<ChatMessage>,
    private val prompt: String,
    private val model: String
) : ChatProxyStarter.ChatStreamListener {
    override fun onComplete(token: String) {
        viewModel.postData(
            newChatMessage.content,
            chatMessages,
            token,
            prompt,
            model
        )
        AppLogger.logRemoteEvent(
            "askChatGPT",
            mapOf(
                "category" to (viewModel.currentChat.categoryName ?: ""),
                "subcategory" to (viewModel.currentChat.subCategoryName ?: ""),
                "model" to model
            )
        )
    }

    override fun onFailure(localizedMessage: String) {
        AppLogger.logE(viewModel.tag, "onFailure() $localizedMessage")
        // postValue lets this callback run off the main thread.
        viewModel.isChatMessageComplete.postValue(true)
        viewModel.lastChatMessage.postValue("An error has occurred!")
    }
}
