/*
 * Mutable holder of a user's id and anonymous flag, anonymous by default.
 */
package com.veldenex.bibleChat.data.model

data class FirebaseUser(
	var id: String = "",
	var isAnonymous: Boolean = true
)
