// Stand-in for the AppsFlyer attribution SDK: its served build can't start under Robolectric (it needs a licence
// library that isn't served). An attribution service isn't rebuilt here: the calls are accepted and nothing is sent.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    fun setCustomerUserId(id: String?) {}

    fun logEvent(context: Context?, eventName: String, eventValues: Map<String, Any>?) {}

    companion object {
        private val shared = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = shared
    }
}
