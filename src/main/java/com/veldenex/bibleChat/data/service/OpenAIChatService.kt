/*
 * Builds one shared networking stack for chat requests and gives the whole process access to it
 * through a single instance. The constructor wires these pieces in order: an OkHttp client, a
 * Retrofit instance bound to the given base URL with a lenient Gson converter, the ChatApiService
 * made from it, a StreamingRepositoryImp over that service, and a StreamingUseCase over the
 * repository. createApplicationInstance must run before getInstance, which throws otherwise. Chat
 * responses come back as cold flows, while follow-up suggestions go through a Firebase callable
 * function rather than the Retrofit stack.
 */
package com.veldenex.bibleChat.data.service

import android.content.Context
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.openai.data.repository.StreamingRepositoryImp
import com.veldenex.bibleChat.data.openai.data.source.remote.ChatApiService
import com.veldenex.bibleChat.data.openai.domain.model.request.ChatGPTRequest
import com.veldenex.bibleChat.data.openai.domain.model.response.ChatGPTResponse
import com.veldenex.bibleChat.data.openai.domain.repository.StreamingRepository
import com.veldenex.bibleChat.data.openai.domain.usecase.StreamingUseCase
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min

class OpenAIChatService(
    weakReference: WeakReference<Context>,
    baseUrl: String,
) {
    val tag: String = javaClass.simpleName
    /**
     * Lenient Gson accepts loosely formed JSON. It is declared above the init block, so it is
     * already set when createRetrofit reads it, because property initializers and init blocks run
     * in the order they appear.
     */
    internal val gson: Gson = GsonBuilder().setLenient().create()
    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit
    internal val chatApiService: ChatApiService
    private val postsRepository: StreamingRepository
    val streamingUseCase: StreamingUseCase

    private fun createOkHttpClient(): OkHttpClient {
        // The logging interceptor is configured but not attached to the client.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val httpClient = OkHttpClient.Builder()
        // Both limits use TIME_OUT, so a request may wait up to 60 seconds to connect and up to 60
        // seconds for each read.
        httpClient.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        httpClient.readTimeout(TIME_OUT, TimeUnit.SECONDS)

        return httpClient.build()
    }

    private fun createRetrofit(okHttpClient: OkHttpClient, url: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    private fun createService(retrofit: Retrofit): ChatApiService =
        retrofit.create(ChatApiService::class.java)

    private fun createPostRepository(chatApiService: ChatApiService): StreamingRepository =
        StreamingRepositoryImp(chatApiService)

    private fun createGetPostsUseCase(postsRepository: StreamingRepository): StreamingUseCase =
        StreamingUseCase(postsRepository)

    companion object {
        private const val TIME_OUT: Long = 60

        @Volatile
        private var instance: OpenAIChatService? = null

        // Fails fast with a RuntimeException when no instance exists yet. The synchronized block
        // only checks again and never creates one.
        fun getInstance(): OpenAIChatService {
            if (instance == null) {
                synchronized(this) {
                    instance ?: throw java
                        .lang
                        .RuntimeException("Instance should've been initialized in Driver Activity")
                }
            }
            return instance!!
        }

        // The volatile field and the second check inside synchronized mean only one instance is
        // built, even when first calls happen at the same time. Later calls return that first
        // instance and ignore any different baseUrl.
        fun createApplicationInstance(applicationContext: Context, baseUrl: String): OpenAIChatService {
            if (instance == null) {
                synchronized(this) {
                    instance ?: OpenAIChatService(WeakReference(applicationContext), baseUrl).also { instance = it }
                }
            }
            return instance!!
        }
    }

    init {
        okHttpClient = createOkHttpClient()
        retrofit = createRetrofit(okHttpClient, baseUrl)
        chatApiService = createService(retrofit)
        postsRepository = createPostRepository(chatApiService)
        streamingUseCase = createGetPostsUseCase(postsRepository)
    }

    fun getDataAsStream(
        request: ChatGPTRequest,
        token: String
    ): Flow<InputStream> {
        return flow {
            // The use block closes the body's byte stream as soon as emit returns, so a collector
            // must finish reading the InputStream inside its collect block.
            chatApiService.getChatResponseSimple(request, token).byteStream().use {
                emit(it)
            }
        }
    }

    fun getDataSimple(
        modal: ChatGPTRequest,
        token: String
    ): Flow<ChatGPTResponse> {
        // The flow body is the closure object, built from this service, the request and the token,
        // and it runs again for each new collector.
        return flow(OpenAIChatServiceGetDataSimpleClosure(this, modal, token))
    }

    fun getSuggestions(chat: ChatModel, beta: Boolean = true, suggest: Boolean = true): Task<ArrayList<String>> {
        val functions = Firebase.functions
        // Only the first five messages are sent: for eight messages, indices 0 to 4 go out, and a
        // chat with three messages sends all three.
        val messages = chat.messages.take(min(5, chat.messages.size))
        // messages and messageAuthors are parallel lists, so index i in each describes the same
        // chat message.
        val messageContent = mapOf(
            "messages" to messages.map {
                it.content
            },
            "messageAuthors" to messages.map {
                it.role.toString()
            },
            "suggest" to suggest,
            "beta" to beta
        )

        return functions
            .getHttpsCallable("askChatGptOnCall")
            .call(messageContent)
            .continueWith { task ->
                if (task.isSuccessful) {
                    task.result.data as ArrayList<String>
                } else {
                    arrayListOf()
                }
            }
    }
}
