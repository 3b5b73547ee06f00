// Stand-in for Firebase Authentication: a signed-in account held in memory.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    isAnonymous: Boolean,
    email: String?,
    displayName: String?,
    internal val password: String? = null,
) {
    var isAnonymous: Boolean = isAnonymous
        internal set
    var email: String? = email
        internal set
    var displayName: String? = displayName
        internal set

    /** The credentials (provider and account) that sign in to this account. */
    internal val credentialKeys = mutableSetOf<String>()

    /** Deletes the account and signs it out. */
    fun delete(): Task<Void> = auth.delete(this)

    /** Adds a credential to this account (an anonymous one stops being anonymous), keeping its uid. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.link(this, credential)
}
