package com.veldenex.bibleChat.data.openai.domain.model.response

// One streamed chunk ("data: {...}") of a chat completion; isEndOfTransmission marks "data: [DONE]"
data class ChatGPTResponse(
    val choices: List<Choice>? = null,
    val isEndOfTransmission: Boolean = false
) {
    data class Choice(
        val delta: Delta? = null
    )

    data class Delta(
        val content: String? = null
    )
}
