package com.veldenex.bibleChat.data.service

import kotlinx.coroutines.CoroutineScope
import java.io.BufferedReader

// Closes the reader used while streaming a simple chat response.
internal class OpenAIChatServiceGetDataSimpleClosure1x2(
    private val input: BufferedReader,
) : suspend (CoroutineScope) -> Unit {
    /**
     * After this, readLine on the same reader throws IOException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        input.close()
    }
}
