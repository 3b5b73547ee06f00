/*
 * Adapts the streaming repository to the base use case, so launching it gives the listener the
 * repository's Retrofit call instead of a parsed reply.
 */
package com.veldenex.bibleChat.data.openai.domain.usecase

import com.veldenex.bibleChat.data.openai.domain.model.request.ChatGPTRequest
import com.veldenex.bibleChat.data.openai.domain.repository.StreamingRepository
import com.veldenex.bibleChat.data.openai.domain.usecase.base.UseCase
import okhttp3.ResponseBody
import retrofit2.Call

class StreamingUseCase(private val postsRepository: StreamingRepository) :
    UseCase<ChatGPTRequest, Any>() {

    /**
     * Passes params and token through unchanged; through invoke, the call reaches onSuccess as its
     * untyped result.
     */
    override suspend fun run(params: Any?, token: String): Call<ResponseBody> = postsRepository.getStreams(params, token)
}
