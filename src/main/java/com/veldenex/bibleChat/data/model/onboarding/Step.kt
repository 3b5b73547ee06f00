/*
 * Serializable value holding a step's title, description and question text.
 */
package com.veldenex.bibleChat.data.model.onboarding

import java.io.Serializable

data class Step (
    val description: String = "",
    val title: String = "",
    val question: String = ""
): Serializable
