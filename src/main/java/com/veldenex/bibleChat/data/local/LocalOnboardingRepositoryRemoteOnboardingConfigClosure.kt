/*
 * Fetches one fixed Firestore document and maps it to an OnboardingConfiguration, returning null
 * instead of throwing when either the fetch or the mapping fails.
 */
package com.veldenex.bibleChat.data.local

import com.veldenex.bibleChat.data.model.onboarding.OnboardingConfiguration
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

internal class LocalOnboardingRepositoryRemoteOnboardingConfigClosure :
    suspend (CoroutineScope) -> OnboardingConfiguration? {

    override suspend fun invoke(scope: CoroutineScope): OnboardingConfiguration? {
        // get the onboarding config from firebase here
        val configDocumentChapters = try {
            Firebase.firestore.document("/onboarding/chapters.v3.jane.4").get().await()
        } catch(e: Exception){
            AppLogger.logE("LocalOnboardingRepository", e)
            return null
        }
        return try {
            // toObject yields null when the document does not exist, so a missing document also
            // gives null.
            configDocumentChapters.toObject(OnboardingConfiguration::class.java)
        } catch (e: Exception) {
            AppLogger.logE("LocalOnboardingRepository", e)
            return null
        }
    }
}
