// Stand-in for Firebase Authentication: accounts kept in memory, no server.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/**
 * Accounts: anonymous ones, email/password ones and ones signed in with a credential
 * (GoogleAuthProvider). Auth state listeners are told on the main thread, once when added
 * and again whenever the signed-in user changes.
 */
class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val accounts = ArrayList<FirebaseUser>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Held in memory only: unlike Firebase, which keeps the signed-in user across app restarts,
     * this starts at null in every new process.
     */
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** Signs in a new anonymous account, or returns the anonymous user already signed in. */
    fun signInAnonymously(): Task<AuthResult> = signIn {
        currentUser?.takeIf { it.isAnonymous }
            ?: FirebaseUser(this, newUid(), isAnonymous = true, email = null, displayName = null).also { accounts += it }
    }

    /**
     * Failures here, in createUserWithEmailAndPassword and in link are plain FirebaseException,
     * whereas Firebase throws FirebaseAuthException subclasses (invalid user, invalid credentials,
     * user collision, weak password).
     */
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        val user = accounts.firstOrNull { it.password != null && it.email.equals(email, ignoreCase = true) }
            ?: throw FirebaseException("There is no user record corresponding to this identifier. The user may have been deleted.")
        if (user.password != password) throw FirebaseException("The password is invalid or the user does not have a password.")
        user
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw FirebaseException("The email address is badly formatted.")
        if (password.length < 6) throw FirebaseException("The given password is invalid. [ Password should be at least 6 characters ]")
        if (accounts.any { it.email.equals(email, ignoreCase = true) }) {
            throw FirebaseException("The email address is already in use by another account.")
        }
        FirebaseUser(this, newUid(), isAnonymous = false, email = email, displayName = null, password = password).also { accounts += it }
    }

    /** Signs in the account the credential belongs to, making one the first time. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn {
        accounts.firstOrNull { credential.accountKey in it.credentialKeys }
            ?: FirebaseUser(this, newUid(), isAnonymous = false, email = credential.email, displayName = credential.displayName)
                .also {
                    it.credentialKeys += credential.accountKey
                    accounts += it
                }
    }

    fun signOut() = setCurrentUser(null)

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        tell(listener)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    // ---- used by FirebaseUser ----

    internal fun link(user: FirebaseUser, credential: AuthCredential): Task<AuthResult> {
        val problem = synchronized(this) {
            when {
                user !in accounts -> "This user's account has been deleted."
                accounts.any { it !== user && credential.accountKey in it.credentialKeys } ->
                    "This credential is already associated with a different user account."
                else -> {
                    user.credentialKeys += credential.accountKey
                    user.isAnonymous = false
                    if (user.email == null) user.email = credential.email
                    if (user.displayName == null) user.displayName = credential.displayName
                    null
                }
            }
        }
        return if (problem != null) Tasks.forException(FirebaseException(problem)) else Tasks.forResult(AuthResult(user))
    }

    /**
     * Always succeeds, unlike Firebase, which can fail with
     * FirebaseAuthRecentLoginRequiredException when the sign-in is not recent.
     */
    internal fun delete(user: FirebaseUser): Task<Void> {
        synchronized(this) { accounts.remove(user) }
        if (currentUser === user) setCurrentUser(null)
        return Tasks.forResult<Void>(null)
    }

    private fun signIn(find: () -> FirebaseUser): Task<AuthResult> = try {
        val user = synchronized(this) { find() }
        setCurrentUser(user)
        // The Task is already complete when returned, whereas Firebase's complete later, after a
        // server call.
        Tasks.forResult(AuthResult(user))
    } catch (e: FirebaseException) {
        Tasks.forException(e)
    }

    private fun setCurrentUser(user: FirebaseUser?) {
        val changed = synchronized(this) {
            (currentUser !== user).also { currentUser = user }
        }
        if (changed) listeners.forEach { tell(it) }
    }

    private fun tell(listener: AuthStateListener) {
        mainThread.post { if (listener in listeners) listener.onAuthStateChanged(this) }
    }

    private fun newUid(): String = (1..28).map { UID_CHARS[Random.nextInt(UID_CHARS.length)] }.joinToString("")

    companion object {
        private const val UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
