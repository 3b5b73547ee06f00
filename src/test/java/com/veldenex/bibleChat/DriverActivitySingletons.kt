package com.veldenex.bibleChat

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.LoadingService
import com.veldenex.bibleChat.data.service.OpenAIChatService
import com.veldenex.bibleChat.data.service.PaywallService

// For tests that open DashboardActivity directly: what DriverActivity has done before it routes there (the singletons
// the dashboard's screens use, Home first, and controlVariable, without which BaseActivity goes back to DriverActivity).
fun createDriverActivitySingletons() {
    // The application context, so none of the singletons holds on to an activity.
    val context = ApplicationProvider.getApplicationContext<Context>()
    PrefsManager.createApplicationInstance(context)
    PaywallService.createApplicationInstance(context, "", "")
    LoadingService.createApplicationInstance(context)
    // The same base URL string resource that the chat tests use.
    OpenAIChatService.createApplicationInstance(context, context.getString(com.basmo.BibleChat.R.string.chat_api_base_url))
    // Set after the singletons exist.
    DriverActivity.controlVariable = true
}
