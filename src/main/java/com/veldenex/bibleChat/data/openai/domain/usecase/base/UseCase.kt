/*
 * Runs a use case's work in a coroutine on the caller's scope and reports the outcome through an
 * optional listener, mapping any thrown exception to an ApiError.
 */
package com.veldenex.bibleChat.data.openai.domain.usecase.base

import com.veldenex.bibleChat.data.openai.domain.exception.traceErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

abstract class UseCase<out Type, in Params> {
    abstract suspend fun run(params: Params? = null, token: String): Any

    operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        token: String,
        onResult: (UseCaseResponse<Type>)?
    ) {
        // Returns at once; the listener is called later on whatever dispatcher the scope uses.
        scope.launch {
            try {
                val result = run(params, token)
                // With a null listener the work still runs but its result is dropped.
                onResult?.onSuccess(result)
            } catch (exception: CancellationException) {
                exception.printStackTrace()
                onResult?.onError(
                    traceErrorException(exception)
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                onResult?.onError(
                    traceErrorException(exception)
                )
            }
        }
    }
}
