/*
 * Run as a suspending closure, this adds the given number of free messages to the current user's
 * questions, and does nothing when no user is loaded.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import com.veldenex.bibleChat.data.service.UserService
import kotlinx.coroutines.CoroutineScope

internal class TodayViewModelAwardCalendarPrizeClosure(
    private val freeMessages: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentUserModel = UserService.getInstance().currentUserModel ?: return
        currentUserModel.addToUserQuestions(freeMessages)
    }
}
