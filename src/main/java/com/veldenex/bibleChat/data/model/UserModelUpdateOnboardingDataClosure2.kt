/*
 * A coroutine function object that merges the signed-in user's onboarding answers and profile
 * fields into their Firestore document user/<id>. The answers are written twice: three of them as
 * top-level fields, and the full map nested under "onboarding". The write is capped at 5000 ms.
 * Failures are only logged.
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

// Stores the onboarding answers together with basic profile fields on the signed-in user's document.
internal class UserModelUpdateOnboardingDataClosure2(
    private val onboardingDataMap: Map<String, Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no signed-in user, nothing is written and the call ends quietly.
        val firebaseUser = AccountServiceImplementation.getInstance().getCurrentUser() ?: return
        val userId = firebaseUser.uid
        val email = firebaseUser.email ?: ""
        // Keeps only the first space-separated word; for example, "Robin Gray" is stored as
        // "Robin". A missing display name is stored as null.
        val displayName = firebaseUser.displayName?.split(" ")?.get(0)
        // Keys missing from onboardingDataMap become null values, which the merge writes as null
        // fields.
        val updateMap = mapOf(
            "age" to onboardingDataMap["age"],
            "bible" to onboardingDataMap["bible"],
            "denomination" to onboardingDataMap["denomination"],
            "onboarding" to onboardingDataMap,
            "email" to email,
            "displayName" to displayName,
            "onboarded" to true
        )
        // The outcome is discarded, so callers cannot tell a timeout from a completed write.
        withTimeoutOrNull(5000) {
            try {
                Firebase.firestore
                    .document("user/$userId")
                    .set(updateMap, SetOptions.merge())
                    .await()
            } catch (e: Exception) {
                AppLogger.logE("UserModel", e)
            }
        }
    }
}
