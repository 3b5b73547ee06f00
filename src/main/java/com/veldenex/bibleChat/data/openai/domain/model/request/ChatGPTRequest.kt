package com.veldenex.bibleChat.data.openai.domain.model.request

// Body of a streamed chat completion request (/v1/chat/completions)
data class ChatGPTRequest(
    val model: String,
    val messages: List<MessageBody>,
    val requesterId: String,
    val stream: Boolean = true
)
