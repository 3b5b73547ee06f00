/*
 * Singleton service that asks a Firebase callable function to build a personalized journey plan
 * from onboarding answers and remote config, then publishes the plan through a StateFlow.
 * createFromData builds the request parameters and hands them to createWithParams, which returns
 * null on failure or after a 30-second timeout. It then stores the plan and reports success or
 * error to OnboardingLoaderUtil. shouldAppear reads the current flow value and the stored shown
 * date to decide visibility, and setJourneyPlanShownDate records that date. shouldAppear stays
 * false until a plan has been set by createFromData or updatePersonalizedPlanFlow.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.PersonalizedPlan
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.async.OnboardingLoaderUtil
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.Firebase
import com.google.firebase.functions.functions
import com.google.firebase.remoteconfig.remoteConfig
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

class PersonalizedJourneyService {
    val TAG = javaClass.simpleName
    private val prefsManager = PrefsManager.getInstance()

    private val _personalizedPlanFlow = MutableStateFlow<PersonalizedPlan?>(null)
    val personalizedPlanFlow: StateFlow<PersonalizedPlan?> = _personalizedPlanFlow.asStateFlow()

    /**
     * Reset just before each backend request; until the first request it holds the construction
     * time.
     */
    var requestStartedTime: Long = System.currentTimeMillis()

    companion object {
        @Volatile private var instance: PersonalizedJourneyService? = null

        fun getInstance(): PersonalizedJourneyService {
            // Double-checked locking: the @Volatile read avoids locking once set, and the second
            // check inside synchronized stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: PersonalizedJourneyService().also { instance = it }
            }
        }
    }

    // helper for update flow values from outside
    fun updatePersonalizedPlanFlow(plan: PersonalizedPlan) {
        // Update of values also MUST be done as a compareAndSet
        _personalizedPlanFlow.update { plan }
    }

    // method for submitting a new first plan based on onboarding data
    suspend fun createFromData(generateDay: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                // The remote config double is truncated, so 7.9 becomes 7 days.
                val days = Firebase.remoteConfig.getDouble("journey_days_interval").toInt()
                // if zero, no plan is generated
                if(days == 0) return@withContext null

                // Both generateDay and preferredTopics are always present; a missing user model
                // sends an empty topic list.
                val params = mutableMapOf(
                    "days" to days,
                    "generateDay" to generateDay,
                    "preferredTopics" to (UserService.getInstance().currentUserModel?.preferredTopics ?: listOf()),
                    "date" to (DateUtils.backendFullDate(DateUtils.startOfDay(Date())) ?:  "")
                )

                // Only the value "study_bible" selects howToStudy; any other value, including
                // null, sends lifeChallenge, using the first option chosen or an empty string.
                val ob = if(GlobalData.whyUseBibleChat == "study_bible") "howToStudy" else"lifeChallenge"
                params[ob] = LocalOnboardingRepository.userOnboardingData[ob]?.firstOrNull()?.option ?: ""

                if(generateDay) {
                    params["generateDay"] = generateDay
                }
                requestStartedTime = System.currentTimeMillis()

                // A null result becomes an exception, so the catch branch reports an Error to the
                // loader.
                val plan = createWithParams(params) ?: throw IllegalStateException("Personalized plan unavailable")

                // Update of values also MUST be done as a compareAndSet
                _personalizedPlanFlow.update { plan }

                OnboardingLoaderUtil.getInstance().updateFlow(
                    OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.personalisedPlan,
                    OnboardingLoaderUtil.LoaderResult.Success
                )

            } catch (e: Exception) {
                // Any failure, including remote config or parameter building, leaves the flow
                // holding its previous plan.
                AppLogger.logE("CreatePersonalizedJourney", e)
                OnboardingLoaderUtil.getInstance().updateFlow(
                    OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.personalisedPlan,
                    OnboardingLoaderUtil.LoaderResult.Error()
                )
            }
        }
    }

    // calls the backend function to generate a plan from the given parameters;
    // returns null on failure or timeout
    private suspend fun createWithParams(parameters: Map<String, Any>): PersonalizedPlan? = withContext(Dispatchers.IO) {
        // After 30000 ms the block yields null, the same result as a caught failure.
        withTimeoutOrNull(30000L) { // ← 30 seconds
            try {
                // result.data is cast to Map; a non-map response throws, is caught below and
                // yields null.
                val result = Firebase.functions
                    .getHttpsCallable("generatePersonalizedJourneyPlanOnCall")
                    .call(parameters)
                    .await()

                // Build the new model
                PersonalizedPlan(result.data as Map<String, Any>)
            } catch (e: Exception) {
                AppLogger.logE("generatePersonalizedJourneyPlanOnCall", e)
                null
            }
        }
    }

    /**
     * Example: a plan whose startedOn was 7 days ago gives daysSinceStart 7, so it is hidden; it
     * is also hidden when today's backend date equals the stored shown date.
     */
    fun shouldAppear(): Boolean {
        val value = personalizedPlanFlow.value
        return value != null
                && prefsManager.getJourneyPlanShownDate() != DateUtils.backendFullDate(Date())
                && DateUtils.daysSinceStart(value.startedOn) < 7
    }

    /**
     * Recording today's date here makes shouldAppear return false for the rest of that day.
     */
    fun setJourneyPlanShownDate(date: Date) {
        prefsManager.setJourneyPlanShownDate(date)
    }
}
