/*
 * Coroutine body that passes the given map to the current user model's update, and does nothing
 * when no current user is set.
 */
package com.veldenex.bibleChat.ui.main.ui

import com.veldenex.bibleChat.data.service.UserService

import kotlinx.coroutines.CoroutineScope

internal class DashboardViewModelUpdateUserClosure(
    private val updateParams: Map<String, String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserService.getInstance().currentUserModel?.update(updateParams)
    }
}
