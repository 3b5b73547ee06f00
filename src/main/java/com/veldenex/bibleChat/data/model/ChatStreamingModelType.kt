/*
 * Enumerates three chat streaming model identifiers: gpt3_5, gpt4 and llama2.
 */
package com.veldenex.bibleChat.data.model

enum class ChatStreamingModelType {
    gpt3_5,
    gpt4,
    llama2
}
