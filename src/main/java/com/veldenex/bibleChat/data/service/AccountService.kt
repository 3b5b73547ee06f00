/*
 * Declares account operations over Firebase authentication: reading the current user, signing in
 * or up by email, Google or anonymously, linking credentials, signing out and deleting the
 * account.
 */
package com.veldenex.bibleChat.data.service

import android.app.Activity
import com.veldenex.bibleChat.data.model.FirebaseUser
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.flow.Flow

interface AccountService {
    fun getCurrentUserId(): String
    fun hasUser(): Boolean
    fun getCurrentFirebaseUser(): Flow<FirebaseUser?>

    suspend fun signUpWithGoogle()

    suspend fun deleteAccount()

    suspend fun signIn(email: String, password: String)

    suspend fun signInWithGoogle(activity: Activity)

    /**
     * Completion is reported through the listener, not through the suspend return.
     */
    suspend fun linkAccountWithCredential(
        activity: Activity,
        onCompleteListener: OnCompleteListener<AuthResult?>
    )

    suspend fun signUp(email: String, password: String)

    suspend fun signUpAnonymous()

    suspend fun signOut()

    /**
     * Returns the Firebase SDK user, while getCurrentFirebaseUser emits the app's own FirebaseUser
     * model as a Flow.
     */
    fun getCurrentUser(): com.google.firebase.auth.FirebaseUser?
}
