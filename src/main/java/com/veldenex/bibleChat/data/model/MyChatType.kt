package com.veldenex.bibleChat.data.model

// Type of a chat document; no value of it is used in this version
enum class MyChatType
