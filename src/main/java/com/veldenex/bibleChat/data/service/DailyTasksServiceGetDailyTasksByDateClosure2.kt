/*
 * Loads one day's tasks for getDailyTasksByDate. A non-null cached entry is returned as it is.
 * Otherwise it reads that day's document under the user's journey-days, filters it, marks cards
 * whose type is listed in the document's state as complete, and caches the result. A missing
 * document or any error returns an empty DailyTasks that is not cached, so the next call tries
 * again.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.data.model.DailyTasks
import com.veldenex.bibleChat.utils.DateUtils
import com.veldenex.bibleChat.utils.logging.AppLogger
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

internal class DailyTasksServiceGetDailyTasksByDateClosure2(
    private val date: Date,
    private val service: DailyTasksService,
) : suspend (CoroutineScope) -> DailyTasks {

    override suspend fun invoke(scope: CoroutineScope): DailyTasks {
        val dateStr: String? = DateUtils.backendFullDate(date)

        // Check if data already exists for the provided date
        service.dailyTasksMap[date]?.let { return it }

        return try {
            val docRef = service.firestore.document("user/${AccountServiceImplementation.getInstance().getCurrentUserId()}/journey-days/$dateStr")
            val response = docRef.get().await()
            val fetchedDailyTasks = response.toObject(DailyTasks::class.java) ?: return DailyTasks()
            val dailyTasks = service.filterDailyTasks(fetchedDailyTasks.processTags(), date)
            // mark complete
            dailyTasks.cards.forEach { i->
                if(dailyTasks.state.contains(i.type)){
                    // Status is set on the card objects in place and only after filtering, so only
                    // the kept cards, including a prepended howYouFeel card, can be marked.
                    i.status = DailyTaskItem.CompletionState.complete
                }
            }

            // Cache the processed data
            service.dailyTasksMap[date] = dailyTasks

            dailyTasks
        } catch (e: Exception) {
            AppLogger.logE(service.TAG, e)
            DailyTasks()
        }
    }
}
