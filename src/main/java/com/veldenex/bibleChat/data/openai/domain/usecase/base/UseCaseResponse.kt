/*
 * Callback pair that receives a use case's untyped result or its mapped ApiError.
 */
package com.veldenex.bibleChat.data.openai.domain.usecase.base

import com.veldenex.bibleChat.data.openai.domain.model.ApiError

interface UseCaseResponse<in Type> {
    fun onSuccess(result: Any)
    fun onError(apiError: ApiError)
}
