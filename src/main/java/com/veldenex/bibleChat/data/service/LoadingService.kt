/*
 * Wires the app's service singletons together at startup and loads data into the shared
 * ApplicationRepository. Exactly one instance must be made through createApplicationInstance
 * before getInstance is called. Construction fetches the prefs, chat and daily-verse singletons
 * and builds the repository from the context. retrieveUserdata stores today's verse and then fires
 * its callback, loadUserLocalData copies the current user's bible choice, and logout resets chat
 * and prefs state.
 */
package com.veldenex.bibleChat.data.service

import android.content.Context
import com.veldenex.bibleChat.data.local.ApplicationRepository
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.utils.logging.AppLogger
import java.lang.ref.WeakReference

class LoadingService(applicationContext: WeakReference<Context>) {

    val tag = this::class.java.simpleName
    private var loadCallbackIsEnabled = true
    private val prefsManager: PrefsManager
    private val chatService: ChatService
    private val dailyVerseService: DailyVerseService
    private val applicationRepository: ApplicationRepository

    init {

        // This throws if the referent has already been cleared; the context is used only during
        // construction and is not kept.
        val context = applicationContext.get()!!
        this.prefsManager = PrefsManager.getInstance()
        this.chatService = ChatService.getInstance()
        this.dailyVerseService = DailyVerseService.getInstance()
        this.applicationRepository = ApplicationRepository.createApplicationInstance(context)

        // Make sure these singletons exist early
        BibleService.getInstance()
        StudyPlanService.getInstance()
    }

    suspend fun retrieveUserdata(onDataLoaded: () -> Unit) {
        // The verse is stored before the callback runs, so the callback can read it from the
        // repository.
        applicationRepository.dailyVerse = dailyVerseService.getForToday()

        onDataLoaded()
    }

    fun loadUserLocalData() {
        AppLogger.logD(tag, "loadUserData()")

        // Does nothing when no user model is loaded; a user without a bible gets an empty string.
        val currentUserModel = UserService.getInstance().currentUserModel ?: return

        applicationRepository.currentBible = currentUserModel.bible ?: ""
        AppLogger.logD(tag, "~loadUserData()")
    }


    fun logout() {
        loadCallbackIsEnabled = true
        chatService.reset()
        prefsManager.reset()
    }

    companion object {

        @Volatile private var instance: LoadingService? = null

        fun getInstance(): LoadingService {
            return instance ?: synchronized(this) {
                // Never creates the instance; it throws until createApplicationInstance has run.
                instance ?: throw RuntimeException("Instance should've been initialized in Driver Activity")
            }
        }

        fun createApplicationInstance(applicationContext: Context): LoadingService {
            return instance ?: synchronized(this) {
                // Later calls return the first instance and ignore the context they pass.
                instance ?: LoadingService(WeakReference(applicationContext)).also { instance = it }
            }
        }

    }

}
