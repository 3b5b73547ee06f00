/*
 * Reports whether the active network uses a cellular, Wi-Fi or Ethernet transport, without sending
 * any request.
 */
package com.veldenex.bibleChat.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class InternetUtils {
    companion object {
        fun hasInternetAccess(context: Context?): Boolean {
            if (context == null) return false
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            // With no active network the capabilities are null and the result is false; a network
            // with only some other transport also gives false.
            val capabilities = cm.getNetworkCapabilities(activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true
                }
            }
            return false
        }
    }
}
