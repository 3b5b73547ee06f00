/*
 * Marks the current message complete; setting value directly must run on the main thread.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import kotlinx.coroutines.CoroutineScope

class ChatViewModelPostDataClosure1x2(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isChatMessageComplete.value = true
    }
}
