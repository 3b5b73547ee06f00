/*
 * Keeps a user's profile and account counters as a data class and sends changes to them as maps of
 * field names to values. Every write helper builds a map and passes it through update, which hands
 * it to UserModelUpdateClosure2 on the IO dispatcher; onboarding changes go to
 * UserModelUpdateOnboardingDataClosure2 instead. None of the helpers change the in-memory
 * properties, so values such as accountQuestions stay as they were when the object was built.
 */
package com.veldenex.bibleChat.data.model

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class UserModel(
    var id: String? = null,
    var user: String = "",
    var timestamp: Date? = null,
    var language: String = "en",
    var displayName: String? = null,
    var timezone: Int? = null,
    var betaModelCreditsLimit: Int? = null,
    var timeZoneName: String? = null,
    var email: String? = null,
    var denomination: String? = null,
    var introQuestion: String? = null,
    var persona: String? = null,
    var gender: String? = null,
    var age: String? = null,
    var bible: String? = null,
    var church: String? = null,
    var topic: String? = null,
    var myGoal: String? = null,
    var registrationTokens: ArrayList<String>? = null,
    var onboarding: HashMap<String, Any?> = hashMapOf(),
    var onboardingReview: String? = null,
    var onboardingAchieveGoal: String? = null,
    var onboardingBibleSuggests: String? = null,
    var isFree: Boolean = false,
    var showMission: Boolean? = null,
    var imageURL: String? = null,
    var debug: Boolean = false,
    var useBetaModel: Boolean = false,
    val preferredTopics: ArrayList<String> = arrayListOf(),
    var topics: ArrayList<String>? = null,
    var roles: HashMap<String, @JvmSuppressWildcards Boolean> = hashMapOf(),
    var suggestedQuestions: ArrayList<String>? = null,
    var completelyFree: Boolean = false,
    var onboarded: Boolean = false,
    var firstInstallDate: Date? = null,
    val accountQuestions: Int = 0,
    val accountFreeQuestionsDaily: Int = 0,
    val questionsResetDate: Long = 0,
) {


    suspend fun update(updateData: Map<String, Any>) = withContext(Dispatchers.IO) {
        updateDocument(updateData)
    }

    suspend fun updateAccountQuestions(numberOfQuestions: Int) {
        val localUpdate = mapOf<String, Any>("accountQuestions" to numberOfQuestions)
        update(localUpdate)
    }

    // Writes the question count only when freeMessages is above the current one, so it never
    // lowers it: with 3 stored, 10 writes 10 and 2 writes nothing. The daily count is written only
    // when it is positive.
    suspend fun updateAccountQuestionsGuarded(freeMessages: Int, freeMessagesDaily: Int = 0) {
        if (freeMessages > this.accountQuestions) {
            if (freeMessages == 0) {
                this.updateAccountQuestions(5)
            }
            this.updateAccountQuestions(freeMessages)
        }
        if (freeMessagesDaily > 0) {
            this.updateAccountFreeQuestionsDaily(freeMessagesDaily)
        }
    }

    // A zero or negative stored count is treated as 0 before the extra questions are added: -2
    // plus 5 writes 5, while 3 plus 5 writes 8.
    suspend fun addToUserQuestions(extraQuestions: Int) {
        var questions = this.accountQuestions
        val isValid = questions > 0
        if (!isValid) {
            questions = 0
        }
        this.updateAccountQuestions(questions + extraQuestions)
    }

    // The remote config value "android_refresh_days" is turned into milliseconds and added to
    // time: 7 days gives 604,800,000, so time 1,000 gives 604,801,000. That value is both stored
    // and returned.
    suspend fun updateAccountQuestionsResetDate(time: Long): Long {
        val daysToAdd = Firebase.remoteConfig.getLong("android_refresh_days") * 24 * 60 * 60 * 1000
        val newVal = time + daysToAdd
        val localUpdate = mapOf<String, Any>("questionsResetDate" to newVal)
        update(localUpdate)
        return newVal
    }

    suspend fun updateAccountFreeQuestionsDaily(numberOfQuestions: Int) {
        val localUpdate = mapOf<String, Any>("accountFreeQuestionsDaily" to numberOfQuestions)
        update(localUpdate)
    }

    suspend fun updateOnboardingData(onboardingDataMap: Map<String, Any>) = withContext(Dispatchers.IO) {
        updateOnboardingDocument(onboardingDataMap)
    }

    // Runs UserModelUpdateClosure2 for the given map on the IO dispatcher and returns whatever it
    // returns.
    private suspend fun updateDocument(updateData: Map<String, Any>): Any? = withContext(Dispatchers.IO, UserModelUpdateClosure2(updateData))

    // Runs UserModelUpdateOnboardingDataClosure2 for the given onboarding map on the IO
    // dispatcher.
    private suspend fun updateOnboardingDocument(onboardingDataMap: Map<String, Any>): Unit = withContext(Dispatchers.IO, UserModelUpdateOnboardingDataClosure2(onboardingDataMap))
}
