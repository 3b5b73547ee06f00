/*
 * Declares how a request body and token become a Retrofit call for a raw response body.
 */
package com.veldenex.bibleChat.data.openai.domain.repository

import okhttp3.ResponseBody
import retrofit2.Call

interface StreamingRepository {
    suspend fun getStreams(body: Any?, token: String): Call<ResponseBody>
}
