// Stand-in for Google's credential provider (androidx.credentials:credentials-play-services-auth with Google Play
// services' account picker): neither is here. androidx.credentials finds it by the manifest's
// CREDENTIAL_PROVIDER_KEY, as it finds the real one; the Google account "picked" comes back as the real
// GoogleIdTokenCredential, and the rest of the sign-in (CredentialManager, Firebase Auth's stand-in) runs as it is.
// Offline it fails as the real one does on a network error (GetCredentialInterruptedException).
package androidx.credentials.playservices

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor

class CredentialProviderPlayServicesImpl(private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val online = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork != null
        if (!online) return executor.execute { callback.onError(GetCredentialInterruptedException("7: Network error")) }
        val idToken = listOf("""{"alg":"none"}""", """{"sub":"$ACCOUNT_ID","email":"$EMAIL","name":"$NAME"}""", "")
            .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        val google = GoogleIdTokenCredential.Builder().setId(EMAIL).setIdToken(idToken).setDisplayName(NAME).build()
        executor.execute { callback.onResult(GetCredentialResponse(CustomCredential(google.type, google.data))) }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException()) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    companion object {
        /** The Google account on this device. */
        const val ACCOUNT_ID = "104857600000000000001"
        const val EMAIL = "reader@example.com"
        const val NAME = "Bible Reader"
    }
}

/** Holds the provider's meta-data in the manifest, as the library's own service does. */
class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?) = null
}
