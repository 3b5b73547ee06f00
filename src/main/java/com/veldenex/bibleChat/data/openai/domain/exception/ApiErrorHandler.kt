/*
 * Turns a failure thrown by a network call into an ApiError with a status category. HTTP errors
 * are sorted by status code and keep the response message and code. Timeouts and other I/O errors
 * keep only the exception message. Anything else becomes a fixed unknown error.
 */
package com.veldenex.bibleChat.data.openai.domain.exception

import com.veldenex.bibleChat.data.openai.domain.model.ApiError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import retrofit2.HttpException

fun traceErrorException(throwable: Throwable): ApiError {
    // Branch order matters: SocketTimeoutException is a subclass of IOException, so it must be
    // matched first or timeouts would be reported as NO_CONNECTION.
    return when (throwable) {
        is HttpException -> {
            // For example, a 401 response yields ApiError(message, 401, UNAUTHORIZED).
            when (throwable.code()) {
                HttpURLConnection.HTTP_BAD_REQUEST -> ApiError(
                    throwable.message(),
                    throwable.code(),
                    ApiError.ErrorStatus.BAD_REQUEST
                )
                HttpURLConnection.HTTP_UNAUTHORIZED -> ApiError(
                    throwable.message(),
                    throwable.code(),
                    ApiError.ErrorStatus.UNAUTHORIZED
                )
                HttpURLConnection.HTTP_CONFLICT -> ApiError(
                    throwable.message(),
                    throwable.code(),
                    ApiError.ErrorStatus.CONFLICT
                )
                // Only 500 is matched here; other 5xx codes such as 503 fall through to the
                // unknown case.
                HttpURLConnection.HTTP_INTERNAL_ERROR -> ApiError(
                    throwable.message(),
                    throwable.code(),
                    ApiError.ErrorStatus.INTERNAL_SERVER_ERROR
                )
                HttpURLConnection.HTTP_FORBIDDEN -> ApiError(
                    throwable.message(),
                    throwable.code(),
                    ApiError.ErrorStatus.FORBIDDEN
                )
                HttpURLConnection.HTTP_NOT_FOUND -> ApiError(
                    throwable.message(),
                    throwable.code(),
                    ApiError.ErrorStatus.NOT_FOUND
                )
                // Any code not listed above, such as 429, is reported with code 0 and
                // UNKNOWN_ERROR, and its message is dropped.
                HttpURLConnection.HTTP_BAD_METHOD -> ApiError(
                    throwable.message(),
                    throwable.code(),
                    ApiError.ErrorStatus.METHOD_NOT_ALLOWED
                )
                else -> ApiError(
                    "Unknown Error!",
                    0,
                    ApiError.ErrorStatus.UNKNOWN_ERROR
                )

            }
        }
        is SocketTimeoutException -> ApiError(
            throwable.message,
            ApiError.ErrorStatus.TIMEOUT
        )
        is IOException -> ApiError(
            throwable.message,
            ApiError.ErrorStatus.NO_CONNECTION
        )
        else -> ApiError(
                "Unknown Error!",
                0,
                ApiError.ErrorStatus.UNKNOWN_ERROR
            )
    }


}
