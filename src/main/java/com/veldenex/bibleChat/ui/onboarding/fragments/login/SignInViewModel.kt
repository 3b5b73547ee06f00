/*
 * Runs sign-in for the onboarding login screen: it checks internet access, then hands Google or
 * anonymous sign-in to the account service, and stores whether the user allows app reminders. Each
 * sign-in runs in viewModelScope through launchCatching, so a thrown error is logged instead of
 * crashing the app. When there is no connection, the view model sets internet to false. onBtnClick
 * swallows its first call and forwards later calls to signInWithGoogle.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.login

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.data.service.AccountService
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.utils.InternetUtils
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.veldenex.bibleChat.utils.notification.AppNotificationRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SignInViewModel: ViewModel() {
    /**
     * Starts true, and this class only ever sets it to false, when a sign-in attempt finds no
     * internet access.
     */
    val internet: MutableLiveData<Boolean> by lazy {
        MutableLiveData(true)
    }

    private val email = MutableStateFlow("")
    private val password = MutableStateFlow("")

    internal val accountService: AccountService = AccountServiceImplementation.getInstance()
    private val notificationRepository = AppNotificationRepository.getInstance()

    private var firstBtnClick = true

    fun signInWithGoogle(activity: Activity) {
        launchCatching {
            // Assigning value directly works because viewModelScope runs on the main dispatcher.
            if (!InternetUtils.hasInternetAccess(activity)) {
                internet.value = false
            } else {
                accountService.signInWithGoogle(activity)
            }
        }
    }

    fun signInAnonymously(activity: Activity) {
        launchCatching {
            if (!InternetUtils.hasInternetAccess(activity)) {
                internet.value = false
            } else {
                accountService.signUpAnonymous()
            }
        }
    }

    /**
     * Any exception from block goes to the handler, which logs its message, or an empty string if
     * the message is null, under the class's simple name. The returned Job is ignored by both
     * callers.
     */
    private fun launchCatching(block: suspend CoroutineScope.() -> Unit) : Job {
        return viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                AppLogger.logE(this@SignInViewModel::class.java.simpleName, throwable.message ?: "")
            },
            block = block
        )
    }

    // The first click is ignored; only subsequent clicks start the Google sign-in.
    fun onBtnClick(activity: Activity) {
        // The flag lives in the ViewModel, so a configuration change does not make the first click
        // count again.
        if (firstBtnClick) {
            firstBtnClick = false
            return
        }
        signInWithGoogle(activity)
    }

    /**
     * The two notification methods store the reminder choice as true or false in the shared
     * repository.
     */
    fun allowNotifications() {
        notificationRepository.setAppReminderAllow(true)
    }

    fun skipNotifications() {
        notificationRepository.setAppReminderAllow(false)
    }
}
