/*
 * A coroutine function object that writes a partial field map into the Firestore document
 * user/<id> using merge, so fields absent from the map stay untouched. The passed CoroutineScope
 * is ignored, and the current user id is read once per call.
 */
package com.veldenex.bibleChat.data.model

import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

// Merges updateData into the current user's document; yields null if the write takes longer than 5 seconds.
internal class UserModelUpdateClosure2(
    private val updateData: Map<String, Any>
) : suspend (CoroutineScope) -> Any? {
    /**
     * With no timeout, the result is the value of the try block: the awaited write result, or
     * whatever AppLogger.logE returns when the write throws.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val userId = AccountServiceImplementation.getInstance().getCurrentUserId()

        // The 5000 ms limit only stops the waiting; the Firestore write already issued is not
        // withdrawn and may still land.
        return withTimeoutOrNull(5000) {
            try {
                Firebase.firestore
                    .document("user/$userId")
                    .set(updateData, SetOptions.merge())
                    .await()
            } catch (e: Exception) {
                AppLogger.logE(
                    "UserModel",
                    e
                )
            }
        }
    }
}
