/*
 * Holds a task's preview text; tags and askedCount may be null.
 */
package com.veldenex.bibleChat.data.model

data class DailyTaskPreview(
    val title: String = "",
    val tags: List<String>? = emptyList(),
    val askedCount: String? = "",
)
