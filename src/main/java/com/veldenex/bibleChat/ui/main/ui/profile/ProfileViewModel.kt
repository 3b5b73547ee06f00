/*
 * Holds the profile screen's state and actions. It mirrors the signed-in user's anonymous status
 * and profile image URL from the account and profile services into LiveData and StateFlow, and it
 * runs Google linking, sign-out, account deletion, image upload, renaming and an access upgrade in
 * viewModelScope. Both collectors start in init and run until the ViewModel is cleared. Sign-out
 * and deletion clear the user, daily-task and loading services in the same order, then set logOut
 * to true so the UI can react.
 */
package com.veldenex.bibleChat.ui.main.ui.profile

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.UserModel
import com.veldenex.bibleChat.data.service.AccountService
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.DailyTasksService
import com.veldenex.bibleChat.data.service.LoadingService
import com.veldenex.bibleChat.data.service.ProfileService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {
    private val TAG = "ProfileViewModel"

    //Live Data
    val internet = MutableLiveData(true)
    val logOut = MutableLiveData(false)
    var userAnonymous = MutableLiveData(true)
    var displayError = MutableLiveData("")

    private val accountService: AccountService = AccountServiceImplementation.getInstance()
    private val userService = UserService.getInstance()
    private val profileService = ProfileService.getInstance()!!
    /**
     * The remote config value is read once, when the ViewModel is created. toInt truncates toward
     * zero, so 7.9 becomes 7.
     */
    val journeyPlanRemoteDays = Firebase.remoteConfig.getDouble("journey_days_interval").toInt()

    /**
     * Seeded from the cached user model so the UI has a value before profileService emits. It is
     * null when no user is loaded.
     */
    private val _profileImageUrlStateFlow = MutableStateFlow(
        userService.currentUserModel?.imageURL
    )
    val profileImageUrlStateFlow: StateFlow<String?> = _profileImageUrlStateFlow.asStateFlow()

    private val _isUploadImageRequestInProgress = MutableStateFlow(false)
    val isUploadImageRequestInProgress: StateFlow<Boolean> = _isUploadImageRequestInProgress.asStateFlow()


    init {
        viewModelScope.launch {
            accountService.getCurrentFirebaseUser().collect {
                // A null Firebase user counts as anonymous.
                userAnonymous.value = it?.isAnonymous ?: true
            }
        }

        viewModelScope.launch {
            // Null emissions are skipped, so the last known URL stays shown instead of being
            // cleared.
            profileService.imageUrlStateFlow.collectLatest { profileImageUrl ->
                profileImageUrl?.let { newImageUrl ->
                    _profileImageUrlStateFlow.update {
                        newImageUrl
                    }
                }
            }
        }
    }

    fun linkWithGoogle(
        profileFragment: Activity,
        errorText: String
    ) {
        // A failed task sets displayError for the UI. Exceptions thrown by the call itself are
        // only logged by launchCatching.
        launchCatching {
            accountService.linkAccountWithCredential(profileFragment) { task ->
                if (task.isSuccessful) {
                    userAnonymous.value = false
                } else {
                    displayError.value = errorText
                }
            }
        }
    }

    fun logOut() {
        // If signOut throws, the handler logs it, and the later logouts and the logOut flag are
        // skipped.
        launchCatching {
            accountService.signOut()
            userService.logout()
            DailyTasksService.getInstance().logout()
            LoadingService.getInstance().logout()
            logOut.value = true
        }
    }

    fun deleteAccount() {
        // Cleanup runs in finally, so local state is cleared and logOut fires even when the remote
        // deletion throws.
        viewModelScope.launch {
            try {
                accountService.deleteAccount()
            } catch (exception: Exception) {
                AppLogger.logE(TAG, exception)
            } finally {
                userService.logout()
                DailyTasksService.getInstance().logout()
                LoadingService.getInstance().logout()
                logOut.value = true
            }
        }
    }

    fun uploadProfileImage(bitmap: Bitmap, onFinish: () -> Unit) {
        // Without a loaded user, nothing is launched and onFinish is not called.
        val userId = userService.currentUserModel?.id ?: return

        viewModelScope.launch {
            _isUploadImageRequestInProgress.update {
                true
            }

            profileService.uploadProfileImage(
                bitmap = bitmap,
                userId = userId,
            )

            _isUploadImageRequestInProgress.update {
                false
            }

            onFinish()
        }
    }

    /**
     * Only the throwable's message is logged. The handler consumes the failure, so it does not
     * reach the caller.
     */
    private fun launchCatching(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                AppLogger.logE(TAG, throwable.message)
            },
            block = block
        )

    fun getCurrentUserModel(): UserModel? {
        return userService.currentUserModel
    }

    fun updateName(name: String) {
        profileService.updateProfileName(name)
    }

    fun upgradeAccountAccess() {
        val prefsManager = PrefsManager.getInstance()
        // The flag is cleared before the upgrade is launched. Later calls therefore return early,
        // whatever the upgrade's outcome.
        if (!prefsManager.getUnhappyUser()) {
            return
        }
        prefsManager.setUnhappyUser(false)
        viewModelScope.launch {
            // The package-level function is named in full so that this call does not resolve to
            // this same member method.
            com.veldenex.bibleChat.ui.main.ui.profile.upgradeAccountAccess()
        }
    }
}
