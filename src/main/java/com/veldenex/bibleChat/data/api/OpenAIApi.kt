/*
 * Declares two Retrofit POST calls that send a JSON body to different endpoints; @Streaming leaves
 * the raw response body unbuffered for the caller to read incrementally.
 */
package com.veldenex.bibleChat.data.api

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

interface OpenAIApi {

    @POST(textCompletionsOpenAiEndpoint)
    @Streaming
    fun textCompletionsWithStreamOpenAi(@Body prompt: JsonObject): Call<ResponseBody>

    @POST(textCompletionsAwsEndpoint)
    @Streaming
    fun textCompletionsWithStreamAws(@Body prompt: JsonObject): Call<ResponseBody>

}
