package com.veldenex.bibleChat.data.service

import kotlinx.coroutines.CoroutineScope
import java.io.BufferedReader

// Reads the next line of a simple chat response stream.
internal class OpenAIChatServiceGetDataSimpleLineClosure1x1(
    private val input: BufferedReader,
) : suspend (CoroutineScope) -> String? {
    /**
     * Returns null at end of stream. readLine blocks the calling thread despite suspend.
     */
    override suspend fun invoke(scope: CoroutineScope): String? {
        return input.readLine()
    }
}
