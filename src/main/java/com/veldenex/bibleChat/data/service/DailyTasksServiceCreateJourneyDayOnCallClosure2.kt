/*
 * Runs the cloud-function path of createJourneyDayOnCall. It calls the "createJourneyDayOnCall"
 * callable with the date and tags, converts the returned map into DailyTasks on the Default
 * dispatcher, and filters it. It then caches the result under the requested Date and sets that
 * day's progress to 0. Any exception is logged and returns an empty DailyTasks, leaving the cache
 * and progress untouched.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.model.DailyTasks
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import java.io.Serializable
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

internal class DailyTasksServiceCreateJourneyDayOnCallClosure2(
    private val parameters: Map<String, Serializable?>,
    private val service: DailyTasksService,
    private val date: Date,
) : suspend (CoroutineScope) -> DailyTasks {

    override suspend fun invoke(scope: CoroutineScope): DailyTasks {
        return try {
            val result = Firebase.functions
                .getHttpsCallable("createJourneyDayOnCall")
                .call(parameters).await()
            // If the payload is not a map, the cast throws and the catch below returns an empty
            // result.
            val response = result.data as Map<String, Any>
            val remoteDailyTasks =
                withContext(
                    Dispatchers.Default,
                    DailyTasksServiceCreateJourneyDayOnCallRemoteDailyTasksClosure2x1(response)
                )
            // Tags are processed before filtering, so the filter sees the processed cards.
            val dailyTasks = service.filterDailyTasks(remoteDailyTasks.processTags(), date)
            val dateStr: String? = DateUtils.backendFullDate(date)
            service.dailyTasksMap[date] = dailyTasks
            // Reset the progress for this day
            dateStr?.also { key ->
                service._dateAndProgressFlow.update {
                    // A null day string skips this reset, but the cache entry above is still
                    // written.
                    service.dateAndProgressFlow.value.toMutableMap().apply {
                        this[key] = 0
                    }
                }
            }
            dailyTasks
        } catch (e: Exception) {
            AppLogger.logE("CloudFunctionsHandler", e)
            DailyTasks()
        }
    }
}
