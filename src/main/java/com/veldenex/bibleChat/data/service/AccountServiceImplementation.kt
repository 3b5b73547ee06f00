/*
 * Wraps Firebase Authentication behind AccountService as one shared instance, covering
 * email/password, anonymous and Google sign-in, Google account linking, sign-out, deletion and a
 * stream of auth state. The Google flows share one path: prepareGoogleCredentialRequest builds the
 * request, CredentialManager shows the account picker, obtainTokenFromResponse extracts a Google
 * ID token or null, and signInWithToken or linkAccountWithToken hands that token to Firebase. All
 * state lives in the Firebase.auth singleton, so every method sees the user left by the previous
 * call. Linking and deletion need a signed-in user first.
 */
package com.veldenex.bibleChat.data.service

import android.app.Activity

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException

import com.veldenex.bibleChat.data.model.FirebaseUser
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * The private constructor leaves getInstance in the companion as the only way to obtain an
 * instance.
 */
class AccountServiceImplementation private constructor(): AccountService {

    private val TAG = this::class.java.simpleName

    // OAuth web client id used as the server client id for Google sign-in.
    private val webId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    private val nonce= "1234"

    /**
     * Each auth state change is pushed into the flow as the app's own FirebaseUser model, or null
     * when signed out; awaitClose keeps the flow open until the collector cancels and then removes
     * the listener so it does not outlive collection.
     */
    override fun getCurrentFirebaseUser(): Flow<FirebaseUser?> = callbackFlow {
        val listener = FirebaseAuth.AuthStateListener { auth ->
            this.trySend(auth.currentUser?.let {
                FirebaseUser(id = it.uid, isAnonymous = it.isAnonymous)
            })
        }

        Firebase.auth.addAuthStateListener(listener)
        awaitClose { Firebase.auth.removeAuthStateListener(listener) }
    }

    override fun getCurrentUserId(): String {
        // Returns an empty string rather than null when nobody is signed in.
        return Firebase.auth.currentUser?.uid.orEmpty()
    }

    /**
     * Returns the Firebase SDK type, written fully qualified because the imported app model shares
     * the simple name FirebaseUser.
     */
    override fun getCurrentUser(): com.google.firebase.auth.FirebaseUser? {
        return Firebase.auth.currentUser
    }

    override fun hasUser(): Boolean {
        return Firebase.auth.currentUser != null
    }

    /**
     * await suspends until the Firebase task finishes and rethrows its failure to the caller.
     */
    override suspend fun signIn(email: String, password: String) {
        Firebase.auth.signInWithEmailAndPassword(email, password).await()
    }

    override suspend fun signUp(email: String, password: String) {
        Firebase.auth.createUserWithEmailAndPassword(email, password).await()
    }

    override suspend fun signUpWithGoogle() {

    }

    /**
     * The link outcome reaches the caller only through onCompleteListener; if the picker yields no
     * Google token the method returns without calling it.
     */
    override suspend fun linkAccountWithCredential(
        activity: Activity,
        onCompleteListener: OnCompleteListener<AuthResult?>
    ) {
        val request: GetCredentialRequest = prepareGoogleCredentialRequest()
        try {
            // The manager is built from the application context, while the activity is passed to
            // getCredential to host the picker UI.
            val credentialManager = CredentialManager.create(activity.applicationContext)
            val result = credentialManager.getCredential(
                activity,
                request,
            )
            val googleIdTokenCredential = obtainTokenFromResponse(result) ?: return
            linkAccountWithToken(googleIdTokenCredential, onCompleteListener)
        } catch (e: GetCredentialException) {
            // Picker failures such as a cancelled or empty selection are logged and swallowed, so
            // the caller gets no exception.
            AppLogger.logE(TAG, e.message)
        }
    }

    override suspend fun signUpAnonymous() {
        Firebase.auth.signInAnonymously().await()
    }

    override suspend fun signOut() {
        Firebase.auth.signOut()
    }

    override suspend fun deleteAccount() {
        // Throws a NullPointerException when no user is signed in.
        val currentFirebaseUser = Firebase.auth.currentUser!!
        // If deletion fails the user is signed out instead, and await still rethrows the failure
        // afterwards.
        currentFirebaseUser.delete().addOnFailureListener(){
            AppLogger.logD(TAG, "User was logged out, not deleted!")
            Firebase.auth.signOut()
        }.await()
    }

    override suspend fun signInWithGoogle(activity: Activity) {
        val request: GetCredentialRequest = prepareGoogleCredentialRequest()

        try {
            val credentialManager = CredentialManager.create(activity.applicationContext)
            val result = credentialManager.getCredential(
                activity,
                request,
            )
            val googleIdTokenCredential = obtainTokenFromResponse(result) ?: return
            signInWithToken(googleIdTokenCredential)

        } catch (e: GetCredentialException) {
            AppLogger.logE(TAG, e.message)
        }
    }

    /**
     * Filtering by authorized accounts is off, so every Google account on the device is offered,
     * not only ones that used this app before.
     */
    private fun prepareGoogleCredentialRequest(): GetCredentialRequest {
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(webId)
            .setAutoSelectEnabled(true)
            .setNonce(nonce)
            .build()

        // Create the Credential Manager request
        return GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
    }
    /**
     * Only a custom credential of the Google ID token type that parses cleanly yields a result;
     * passkey, password, other custom types and parse failures all end at the final null, which
     * callers treat as a signal to stop.
     */
    private fun obtainTokenFromResponse(result: GetCredentialResponse): GoogleIdTokenCredential? {
        // Handle the successfully returned credential.
        val credential = result.credential

        when (credential) {
            // Passkey credential
            is PublicKeyCredential -> {
                val responseJson = credential.authenticationResponseJson
            }

            // Password credential
            is PasswordCredential -> {
                val username = credential.id
                val password = credential.password
            }

            // GoogleIdToken credential
            is CustomCredential -> {
                // The type check guards createFrom, which expects the Google ID token data bundle.
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)
                        AppLogger.logD(TAG, "Logged in!")
                        return googleIdTokenCredential
                    } catch (e: GoogleIdTokenParsingException) {
                        AppLogger.logE(TAG, e.message)
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    AppLogger.logE(TAG, "Unexpected type of credential")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                AppLogger.logE(TAG, "Unexpected type of credential")
            }
        }
        return null
    }

    private fun signInWithToken(googleIdTokenCredential: GoogleIdTokenCredential){
        // Only the ID token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(googleIdTokenCredential.idToken, null)

        Firebase.auth.signInWithCredential(credential)
    }

    private fun linkAccountWithToken(googleIdTokenCredential: GoogleIdTokenCredential, onCompleteListener: OnCompleteListener<AuthResult?>){
        val credential = GoogleAuthProvider.getCredential(googleIdTokenCredential.idToken, null)

        // Linking requires a current user; without one this throws before Firebase is called.
        val currentFirebaseUser = Firebase.auth.currentUser!!

        currentFirebaseUser.linkWithCredential(credential)
            .addOnCompleteListener(onCompleteListener)
    }

    companion object {
        /**
         * Volatile makes the instance written under the lock visible to threads reading it without
         * the lock.
         */
        @Volatile
        private var instance: AccountService? = null

        fun getInstance(): AccountService {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                instance ?: AccountServiceImplementation().also { instance = it }
            }
        }
    }
}
