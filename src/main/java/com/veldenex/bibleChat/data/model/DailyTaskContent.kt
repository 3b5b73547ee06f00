/*
 * Carries a daily task's text fields, all with defaults, so it can be built without arguments.
 */
package com.veldenex.bibleChat.data.model

data class DailyTaskContent(
val content : String = "",
val title : String? = "",
val verse : String? = "",
val question : String? = "",
val mood : String = ""
)
