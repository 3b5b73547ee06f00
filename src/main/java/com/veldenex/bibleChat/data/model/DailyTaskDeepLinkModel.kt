/*
 * Carries a daily task's type, estimated time, content and verse together.
 */
package com.veldenex.bibleChat.data.model

data class DailyTaskDeepLinkModel(
    val type: String,
    val estimationTime: Int,
    val content: String,
    val verse: String
)
