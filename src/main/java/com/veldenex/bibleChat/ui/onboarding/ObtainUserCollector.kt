/*
 * Runs on each signed-in user emission: it makes sure a matching Firestore user record exists
 * through UserService, then passes the resulting UserModel to the onSuccess callback, or sets the
 * view model's uiState to Error when none comes back.
 */
package com.veldenex.bibleChat.ui.onboarding

import com.veldenex.bibleChat.data.model.FirebaseUser
import com.veldenex.bibleChat.data.model.UserModel
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.utils.logging.AppLogger

import kotlinx.coroutines.flow.FlowCollector

internal class ObtainUserCollector(
    private val viewModel: OnboardingViewModel, private val onSuccess: (UserModel) -> Unit) : FlowCollector<FirebaseUser?> {
    override suspend fun emit(value: FirebaseUser?) {
        // Null emissions are skipped without touching uiState, so collection simply waits for the
        // next value.
        if (value == null) {
            return
        }
        AppLogger.logD(viewModel.TAG, "User $value")
        val userRepository = UserService.getInstance()
        val userModel = userRepository.createFirestoreUserIfNeeded()
        if (userModel == null){
            viewModel.uiState.value = OnboardingViewModel.OnboardingUiState.Error("User model cannot be retrieved")
            return
        }
        onSuccess(userModel)
    }
}
