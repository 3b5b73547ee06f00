package com.veldenex.bibleChat.data.openai.utils

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor to Open AI
 */
class OpenAiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so an Authorization header already on the
        // request is sent alongside this one.
        val request = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer {todo key}")
            .build()

        val headerValues = request.header("Authorization")
        // The header carries the API key, so only its presence is logged
        Log.d("headers", if (headerValues == null) "" else "<redacted>")
        return chain.proceed(request)
    }
}
