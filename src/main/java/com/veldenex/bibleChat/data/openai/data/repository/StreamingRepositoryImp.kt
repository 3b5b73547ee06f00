/*
 * Implements StreamingRepository by passing each request straight to ChatApiService.
 */
package com.veldenex.bibleChat.data.openai.data.repository

import com.veldenex.bibleChat.data.openai.data.source.remote.ChatApiService
import com.veldenex.bibleChat.data.openai.domain.repository.StreamingRepository
import okhttp3.ResponseBody
import retrofit2.Call

class StreamingRepositoryImp(private val chatApiService: ChatApiService) : StreamingRepository{
    override suspend fun getStreams(body: Any?, token: String): Call<ResponseBody> {
        // Hands back the Retrofit Call before it runs, so the caller must execute or enqueue it.
        return chatApiService.getStreams(body,token)

    }
}
