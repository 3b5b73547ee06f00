/*
 * Coroutine exception handler that logs each uncaught exception's message as an error, tagged with
 * the given ProfileViewModel's runtime class name.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LaunchCatchingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: ProfileViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null exception message is logged as an empty string.
        AppLogger.logE(model.javaClass.simpleName, exception.message ?: "")
    }
}
