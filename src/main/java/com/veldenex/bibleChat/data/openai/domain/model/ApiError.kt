/*
 * Error value for a failed API request: an optional message, an optional numeric code and a
 * required status; the two-argument constructor leaves code null.
 */
package com.veldenex.bibleChat.data.openai.domain.model

data class ApiError(
    val message: String?,
    val code: Int?,
    val errorStatus: ErrorStatus
) {
    constructor(message: String?, errorStatus: ErrorStatus) : this(message, null, errorStatus)

    enum class ErrorStatus {
        BAD_REQUEST,
        UNAUTHORIZED,
        CONFLICT,
        INTERNAL_SERVER_ERROR,
        FORBIDDEN,
        NOT_FOUND,
        METHOD_NOT_ALLOWED,
        TIMEOUT,
        NO_CONNECTION,
        UNKNOWN_ERROR
    }
}
