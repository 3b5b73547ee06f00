/*
 * Wraps a captured string-keyed map in a suspending function object that converts it to DailyTasks
 * when invoked.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.model.DailyTasks
import com.veldenex.bibleChat.data.model.DailyTasksHelper
import kotlinx.coroutines.CoroutineScope

// Builds the daily tasks from the request parameters
internal class DailyTasksServiceCreateJourneyDayOnCallRemoteDailyTasksClosure2x1(
    private val result: Map<String, Any?>
) : suspend (CoroutineScope) -> DailyTasks {

    override suspend fun invoke(scope: CoroutineScope): DailyTasks {
        // The scope argument goes unused, and each invocation passes the same captured map to the
        // helper again.
        return DailyTasksHelper.dailyTasksFromFirebaseParams(result)
    }
}
