/*
 * Tracks whether the device has a default network and exposes this as a StateFlow. The value
 * starts from InternetUtils when the ViewModel is built, a default-network callback registered in
 * init then switches it on availability and loss, and onCleared unregisters the callback.
 * retryLambda pops the current destination of the view's NavController.
 */
package com.veldenex.bibleChat.ui.main.ui.networkconnection

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.findNavController
import com.veldenex.bibleChat.utils.InternetUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class NetworkConnectionState { Connected, Disconnected }

/** Follows the device's default network: [NetworkConnectionState.Connected] once one is available. */
class NetworkConnectionViewModel(application: Application) : AndroidViewModel(application) {
    private val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Starting from a real check means collectors see a correct value before the first callback
     * arrives.
     */
    private val _stateFlow = MutableStateFlow(
        if (InternetUtils.hasInternetAccess(application)) NetworkConnectionState.Connected else NetworkConnectionState.Disconnected
    )
    val stateFlow: StateFlow<NetworkConnectionState> = _stateFlow

    /**
     * The callbacks run off the main thread; setting MutableStateFlow.value is thread-safe, and
     * collectors receive only distinct values.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _stateFlow.value = NetworkConnectionState.Connected
        }

        override fun onLost(network: Network) {
            _stateFlow.value = NetworkConnectionState.Disconnected
        }
    }

    init {
        // Registered once per ViewModel and paired with the unregister in onCleared, so the
        // callback does not outlive the ViewModel.
        connectivity.registerDefaultNetworkCallback(callback)
    }

    override fun onCleared() {
        connectivity.unregisterNetworkCallback(callback)
    }
}

/** Leaves the offline screen so that its host tries again. */
fun retryLambda(view: View): () -> Unit = { view.findNavController().popBackStack() }
