package com.veldenex.bibleChat.utils.async

import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.model.onboarding.OnboardingPageData
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * OnboardingLoaderUtil handles coordination and tracking of background tasks during onboarding.
 * It provides a mechanism to wait for multiple loading jobs to complete before proceeding,
 * with timeout handling and state management for each loading task.
 */
class OnboardingLoaderUtil {
    val TAG: String = javaClass.simpleName

    // Shared flow that emits list of ongoing jobs whenever there are changes
    private val ongoingJobsSharedFlow = MutableSharedFlow<List<OnboardingJob>>(replay = 1)

    private val ongoingJobs = mutableListOf<OnboardingJob>()


    // Results can be of 4 types: NotStarted, Loading, Success, Error
    sealed interface LoaderResult {
        data object NotStarted : LoaderResult
        data object Loading : LoaderResult
        data object Success : LoaderResult
        // Error counts as finished, just like Success; only NotStarted and Loading keep
        // waitForJobs waiting.
        data class Error(val message: String = "") : LoaderResult
    }

    data class OnboardingJob(
        val type: OnboardingV8LoaderV2DataType = OnboardingV8LoaderV2DataType.none,
        val params: Map<String, String>? = null,
        val token: String = "",
        val flow: StateFlow<LoaderResult>? = null
    )

    enum class OnboardingV8LoaderV2DataType {
        personalisedPlan, journeyDay, bible, login, cloudFunction, paywall, appData,
        none
    }

    // Companion object implementing Singleton pattern with thread-safe initialization
    companion object {
        @Volatile
        private var instance: OnboardingLoaderUtil? = null

        /**
         * Double-checked locking, so at most one instance is created even with concurrent first
         * calls.
         */
        fun getInstance(): OnboardingLoaderUtil = instance ?: synchronized(this) {
            instance ?: OnboardingLoaderUtil().also { instance = it }
        }

    }


    /**
     * Adds expected loading jobs based on the onboarding configuration.
     * Extracts loader types from the loader page of the configuration and creates corresponding jobs.
     */
    private fun addLoaderJobs() {
        // Get full OnboardingV8Data
        val fullOnboardingData = LocalOnboardingRepository.getInstance().defaultOnboardingConfiguration
        // Uses the first chapter that has a page whose type text contains "loader", and the first
        // such page in that chapter.
        val loaderChapters = fullOnboardingData.chapters.find { it.pages.any { it?.type?.toString()?.contains("loader") == true } }
        val loaderScreen = loaderChapters?.pages?.find { it?.type?.toString()?.contains("loader") == true }
        val loaderJobs = ((loaderScreen?.onboardingPageData) as OnboardingPageData.LoaderData).data.map { it.type }

        for (type in loaderJobs) {
            if (type != null) {
                addJob(type)
            }
        }
    }

    // Storage for MutableStateFlows created lazily
    // Each loader type gets its own flow that can be observed for state changes
    private val loaderFlows = mutableMapOf<OnboardingV8LoaderV2DataType, MutableStateFlow<LoaderResult>>()

    // Function to create or get existing flow for a specific loader type
    private fun getOrCreateFlow(type: OnboardingV8LoaderV2DataType): MutableStateFlow<LoaderResult> {
        // The job entry and updateFlow share this one flow per type, so an update is visible
        // through job.flow.value.
        return loaderFlows.getOrPut(type) {
            MutableStateFlow<LoaderResult>(LoaderResult.NotStarted)
        }
    }

    /**
     * Updates the state of a specific loading job and notifies observers.
     * @param type The type of loading job to update
     * @param value The new state of the loading job
     */
    suspend fun updateFlow(type: OnboardingV8LoaderV2DataType, value: LoaderResult) {
        // Make sure the job is tracked even if it wasn't part of the loader configuration.
        addJob(type)
        AppLogger.logD(TAG, " updateFlow $type $value")
        val flow = getOrCreateFlow(type)
        // Use atomic update to prevent race conditions
        flow.update { value }
        // Create snapshot of current state and emit to observers
        val includedJobs = loaderFlows.map { (type, flow) ->
            OnboardingJob(type = type, flow = flow)
        }
        // Emitting after the value is set makes a suspended waitForJobs re-run its check against
        // the new state.
        ongoingJobsSharedFlow.emit(includedJobs)
    }

    /**
     * Adds a new loading job if it doesn't already exist.
     * @param type The type of loading job to add
     */
    private fun addJob(type: OnboardingV8LoaderV2DataType) {
        // Jobs are unique per type, so calling addLoaderJobs on every waitForJobs call, or
        // updateFlow for a type that is already configured, adds no duplicate.
        if (ongoingJobs.any { it.type == type }) return
        ongoingJobs.add(OnboardingJob(type = type, flow = getOrCreateFlow(type)))
    }

    /**
     * Waits for all loading jobs to complete or timeout.
     * @param timeout Maximum time to wait for jobs to complete in milliseconds
     * @param onJobsFinished Callback to execute when all jobs are done or timeout occurs
     */
    suspend fun waitForJobs(timeout: Long, onJobsFinished: () -> Unit) {
        addLoaderJobs()
        var isJobDone = false
        withTimeoutOrNull(timeout) {
            // The shared flow replays its latest snapshot, so an earlier updateFlow call is
            // checked at once; otherwise this waits for the next emission. The predicate ignores
            // the emitted list and reads ongoingJobs, so configured jobs that were never updated
            // stay NotStarted and keep this waiting.
            ongoingJobsSharedFlow.first { _ ->
                val waitingJobs =
                    ongoingJobs.filter { it.flow?.value is LoaderResult.NotStarted || it.flow?.value is LoaderResult.Loading }
                // Keep waiting if any jobs are NotStarted or Loading
                waitingJobs.isEmpty()
            }
            onJobsFinished()
            isJobDone = true
        }
        // onJobsFinished runs exactly once, either after all jobs settle or after the timeout.
        if (!isJobDone) {
            onJobsFinished()
        }
    }
}
