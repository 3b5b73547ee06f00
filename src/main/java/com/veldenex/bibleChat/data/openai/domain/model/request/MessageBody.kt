/*
 * Data class of two non-null strings; equality compares both role and content.
 */
package com.veldenex.bibleChat.data.openai.domain.model.request

data class MessageBody(
    val role: String,
    val content: String
)
