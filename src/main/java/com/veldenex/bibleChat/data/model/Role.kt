package com.veldenex.bibleChat.data.model

// Author of a chat message; the name is the OpenAI role string
enum class Role {
    user,
    assistant,
    system
}
