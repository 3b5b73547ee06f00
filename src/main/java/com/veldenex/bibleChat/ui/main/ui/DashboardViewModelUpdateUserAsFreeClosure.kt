/*
 * Coroutine body that stores isFree on the current user model and also sets it as a remote event
 * user property.
 */
package com.veldenex.bibleChat.ui.main.ui

import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.utils.logging.AppLogger

import kotlinx.coroutines.CoroutineScope

internal class DashboardViewModelUpdateUserAsFreeClosure(
    private val isFree: Boolean,
    private val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Any exception is logged under the view model's tag and not rethrown, so if the model
        // update throws, the user property is never set.
        try {
            UserService.getInstance().currentUserModel?.update(mapOf("isFree" to isFree))
            RemoteEventService.getInstance()?.setUserProperty("isFree",isFree)
        } catch (e: Exception) {
            AppLogger.logE(viewModel.TAG, e)
        }
    }
}
