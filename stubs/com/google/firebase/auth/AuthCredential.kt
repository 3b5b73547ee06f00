// Stand-in for Firebase Authentication: credentials and sign-in results.
package com.google.firebase.auth

import android.util.Base64
import org.json.JSONObject

open class AuthCredential internal constructor(
    val provider: String,
    internal val accountKey: String,
    internal val email: String?,
    internal val displayName: String?,
) {
    val signInMethod: String get() = provider
}

class AuthResult internal constructor(val user: FirebaseUser?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /**
     * The Google account is told apart by the id token: when it is a JWT, by its "sub" claim
     * (its "email" and "name" claims fill the user in); otherwise by the token itself.
     */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        val token = idToken ?: accessToken ?: throw IllegalArgumentException("Must specify an idToken or an accessToken.")
        val claims = claims(token)
        fun claim(name: String) = claims?.optString(name)?.takeIf { it.isNotEmpty() }
        return AuthCredential(PROVIDER_ID, "$PROVIDER_ID:" + (claim("sub") ?: token), claim("email"), claim("name"))
    }

    private fun claims(token: String): JSONObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        return try {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }
}
