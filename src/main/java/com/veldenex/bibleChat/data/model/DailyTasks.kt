/*
 * Represents one journey day of a user and saves edits to it in Firestore. update merges the given
 * fields into user/<uid>/journey-days/<day> off the main thread. processTags returns a copy whose
 * tagsList is built from the raw tags value.
 */
package com.veldenex.bibleChat.data.model

import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await

data class DailyTasks(
	@DocumentId
	val id: String? = null,
	val cards: List<DailyTaskItem> = listOf(),
	val day: String = "",
	val mood: List<String> = listOf(),
	val tagsList: List<String> = listOf(),
	val tags: Any? = null,
	val progress: Int = 0,
	val state: List<String> = listOf()
) {
	suspend fun update(updateData: Map<String, Any?>) {
		withContext(Dispatchers.IO) {
			val uid = AccountServiceImplementation.getInstance().getCurrentUserId()

			// The write is limited to 5000 ms. A failed write is logged and a timed-out one is
			// dropped, and update returns normally either way.
			withTimeoutOrNull(5000) {
				try {
					val path = "user/${uid}/journey-days/$day"
					Firebase.firestore.document(path)
						.set(updateData, SetOptions.merge())
						.await()
				} catch (e: Exception) {
					AppLogger.logE("DailyTasks", e)
				}
			}
		}
	}

	// Normalizes the raw "tags" value (a list or a single string) into tagsList
	fun processTags(): DailyTasks {
		// A single string such as "hope" becomes ["hope"], and a list is used as given.
		val newTagsList: List<String> = when (tags) {
			null -> listOf()
			is List<*> -> tags as List<String>
			else -> listOf(tags as String)
		}

		return copy(tagsList = newTagsList)
	}
}
