/*
 * Declares two Retrofit POSTs to the chat completions path that send the body and Authorization
 * header unchanged. With @Streaming, the response body can be read as it arrives.
 */
package com.veldenex.bibleChat.data.openai.data.source.remote

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming

interface ChatApiService {

    @Streaming
    @POST("/v1/chat/completions")
    suspend fun getChatResponseSimple(@Body gptBody: Any, @Header("Authorization") authorization: String): ResponseBody

    /**
     * Returns an unstarted Call, so the caller decides when to run or cancel it.
     */
    @Streaming
    @POST("/v1/chat/completions")
    fun getStreams(@Body gptBody: Any?, @Header("Authorization") authorization: String): Call<ResponseBody>


}
