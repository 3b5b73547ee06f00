/*
 * Each line is read inside withContext(Dispatchers.IO), while emit runs in the collector's own
 * context. Parsing uses the service's Gson, and the final block that receives input runs under
 * NonCancellable, so it still runs after cancellation.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.openai.domain.model.request.ChatGPTRequest
import com.veldenex.bibleChat.data.openai.domain.model.response.ChatGPTResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Streams a chat completion: emits each "data: {...}" chunk, then a chunk marking the end ("data: [DONE]").
internal class OpenAIChatServiceGetDataSimpleClosure(
    private val service: OpenAIChatService,
    private val request: ChatGPTRequest,
    private val token: String,
) : suspend (FlowCollector<ChatGPTResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ChatGPTResponse>) {
        val input = service.chatApiService.getChatResponseSimple(request, token).byteStream().bufferedReader()
        try {
            while (true) {
                // A null line ends the loop, so a body that stops without [DONE] still gets the
                // end marker.
                val line = withContext(Dispatchers.IO, OpenAIChatServiceGetDataSimpleLineClosure1x1(input)) ?: break
                if (!line.startsWith("data:")) continue
                // For example, data: {"choices":[]} becomes {"choices":[]}; lines without the
                // prefix, such as blank separators, were already skipped.
                val data = line.removePrefix("data:").trim()
                if (data == "[DONE]") break
                // Malformed JSON makes Gson throw; the end marker is then skipped, but the finally
                // block still runs.
                collector.emit(service.gson.fromJson(data, ChatGPTResponse::class.java))
            }
            collector.emit(ChatGPTResponse(isEndOfTransmission = true))
        } finally {
            withContext(NonCancellable + Dispatchers.IO, OpenAIChatServiceGetDataSimpleClosure1x2(input))
        }
    }
}
