/*
 * Holds one review's title and text as Serializable, both defaulting to empty strings.
 */
package com.veldenex.bibleChat.data.model.onboarding

import java.io.Serializable

data class Review(
    val title: String = "",
    val review: String = ""
) : Serializable
