/*
 * Checks that NetworkConnectionViewModel's state follows connectivity. The test fires the
 * callbacks registered with the shadow ConnectivityManager and reads stateFlow after each one.
 */
package com.veldenex.bibleChat.ui.main.ui.networkconnection

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The offline screen closes itself once the state is Connected: the state follows the default network. */
@RunWith(RobolectricTestRunner::class)
class NetworkConnectionViewModelTest {

    @Test
    fun stateFollowsTheDefaultNetwork() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val network = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val viewModel = NetworkConnectionViewModel(app)

        // The network is lost first, so the later Connected is a change rather than a starting
        // value. forEach reaches every registered callback.
        network.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        assertEquals(NetworkConnectionState.Disconnected, viewModel.stateFlow.value)
        // Network id 1, the same fake network, becomes available again.
        network.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        assertEquals(NetworkConnectionState.Connected, viewModel.stateFlow.value)
    }
}
