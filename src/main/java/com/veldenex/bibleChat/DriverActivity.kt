/*
 * Runs once at launch on the activity's lifecycle scope and works through three stages in order.
 * First, initialize() reads remote config and creates the shared services. Next, any incoming link
 * is handled. Last, it starts either the dashboard or onboarding and closes itself. Remote config
 * values are copied into GlobalData before any service exists. Every per-user step is skipped when
 * there is no current user id.
 */
package com.veldenex.bibleChat

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.appsflyer.AppsFlyerLib
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.AccountServiceImplementation
import com.veldenex.bibleChat.data.service.ChatService
import com.veldenex.bibleChat.data.service.LoadingService
import com.veldenex.bibleChat.data.service.OpenAIChatService
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.utils.deeplink.DeepLinkHandler
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.notification.AppNotificationManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

// The launcher: shows the loading screen while it creates the app's singletons, then routes to onboarding or the dashboard.
class DriverActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = `ComposableSingletons$DriverActivityKt`.lambda_1)

        // The coroutine is cancelled if the activity is destroyed first; then no next screen is
        // started.
        lifecycleScope.launch {
            initialize()
            DeepLinkHandler.handleUrl(intent?.dataString) // after initialize(): the link is stored in PrefsManager
            PrefsManager.getInstance().deeplinkIntent?.let { DeepLinkHandler.processDeeplink(it) }
            // Set only after the services exist and any link has been handled; it stays null in
            // the process until then.
            controlVariable = true
            // The target is chosen only after initialize() has finished, so UserService already
            // exists here.
            val next = if (UserService.getInstance().userIsOnboarded()) DashboardActivity::class.java else OnboardingActivity::class.java
            startActivity(Intent(this@DriverActivity, next))
            // Finishing removes the launcher from the back stack, so Back on the next screen does
            // not return to the loading screen.
            finish()
        }
    }

    private suspend fun initialize() {
        val context = applicationContext
        // firstInstallTime is milliseconds since the epoch at the first install, so reinstalling
        // resets it.
        GlobalData.installationDate = packageManager.getPackageInfo(packageName, 0).firstInstallTime
        // Awaited before any service is created, so GlobalData's payment values are final by the
        // time the services below exist.
        initRemoteConfig()

        PrefsManager.createApplicationInstance(context)
        AppNotificationManager.createApplicationInstance(context)
        OpenAIChatService.createApplicationInstance(context, getString(R.string.chat_api_base_url))
        RemoteEventService.createApplicationInstance(
            context,
            MixpanelAPI.getInstance(context, getString(R.string.mixpanel_token), false),
            AppsFlyerLib.getInstance()
        )
        // An empty id means there is no current user; every per-user step below checks for it.
        val uid = AccountServiceImplementation.getInstance().getCurrentUserId()
        RemoteEventService.getInstance()?.initializeTrackers(uid)
        PaywallService.createApplicationInstance(context, "", "")

        // The repository, loading service and Firestore user setup run off the main thread; the
        // launch resumes on the main dispatcher afterwards.
        withContext(Dispatchers.IO) {
            LocalOnboardingRepository.createApplicationInstance(context)
            LoadingService.createApplicationInstance(context)
            if (uid.isNotEmpty()) UserService.getInstance().createFirestoreUserIfNeeded()
        }
        // Listeners and data loading start back on the main dispatcher, and only after the
        // Firestore user document step above has finished.
        if (uid.isNotEmpty()) {
            UserService.getInstance().initUserListener(uid)
            ChatService.getInstance().initChatListener(uid)
            LoadingService.getInstance().loadUserLocalData()
            LoadingService.getInstance().retrieveUserdata {}
        }
    }

    /**
     * Sets defaults, tries a fetch, then copies the active values back into
     * GlobalData.RemoteConfigValues.
     */
    private suspend fun initRemoteConfig() {
        val vars = GlobalData.RemoteConfigVars
        val values = GlobalData.RemoteConfigValues
        val remoteConfig = Firebase.remoteConfig
        // The defaults are taken from GlobalData's current values, with ints widened to Long.
        // Without a fetched value, each field reads back unchanged: a small count of 10 goes in as
        // 10L and returns as 10.
        remoteConfig.setDefaultsAsync(mapOf(
            vars.FREE_QUESTIONS_REFRESH_COUNT to 3L, vars.REFRESH_DAY_PERIOD to 1L, vars.ENABLE_DAILY_REWARD to true,
            "journey_days_interval" to 7.0,
            vars.PAYMENT_POPUP_IAP_TITLE to values.PAYMENT_POPUP_IAP_TITLE_VALUE,
            vars.PAYMENT_POPUP_IAP_LABEL to values.PAYMENT_POPUP_IAP_LABEL_VALUE,
            vars.PAYMENT_POPUP_IAP_BUTTON to values.PAYMENT_POPUP_IAP_BUTTON_TEXT,
            vars.PAYMENT_POPUP_IAP_DISCLAIMER to values.PAYMENT_POPUP_IAP_DISCLAIMER_TEXT,
            vars.PAYMENT_IAP_SMALL_QUESTIONS_COUNT to values.PAYMENT_IAP_SMALL_QUESTIONS_COUNT.toLong(),
            vars.PAYMENT_IAP_MEDIUM_QUESTIONS_COUNT to values.PAYMENT_IAP_MEDIUM_QUESTIONS_COUNT.toLong(),
            vars.PAYMENT_IAP_LARGE_QUESTIONS_COUNT to values.PAYMENT_IAP_LARGE_QUESTIONS_COUNT.toLong(),
            vars.PAYMENT_IAP_SMALL_QUESTIONS_DAYS to values.PAYMENT_IAP_SMALL_QUESTIONS_DAYS.toLong(),
            vars.PAYMENT_IAP_MEDIUM_QUESTIONS_DAYS to values.PAYMENT_IAP_MEDIUM_QUESTIONS_DAYS.toLong(),
            vars.PAYMENT_IAP_LARGE_QUESTIONS_DAYS to values.PAYMENT_IAP_LARGE_QUESTIONS_DAYS.toLong(),
        )).await()
        try {
            // A failed fetch is ignored, so the defaults or previously activated values stay in
            // effect. Cancellation is rethrown so that leaving the activity still stops launch.
            remoteConfig.fetchAndActivate().await()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
        }
        values.PAYMENT_POPUP_IAP_TITLE_VALUE = remoteConfig.getString(vars.PAYMENT_POPUP_IAP_TITLE)
        values.PAYMENT_POPUP_IAP_LABEL_VALUE = remoteConfig.getString(vars.PAYMENT_POPUP_IAP_LABEL)
        values.PAYMENT_POPUP_IAP_BUTTON_TEXT = remoteConfig.getString(vars.PAYMENT_POPUP_IAP_BUTTON)
        values.PAYMENT_POPUP_IAP_DISCLAIMER_TEXT = remoteConfig.getString(vars.PAYMENT_POPUP_IAP_DISCLAIMER)
        // toInt() keeps the low 32 bits, so a remote value outside Int range does not come back as
        // the same number.
        values.PAYMENT_IAP_SMALL_QUESTIONS_COUNT = remoteConfig.getLong(vars.PAYMENT_IAP_SMALL_QUESTIONS_COUNT).toInt()
        values.PAYMENT_IAP_MEDIUM_QUESTIONS_COUNT = remoteConfig.getLong(vars.PAYMENT_IAP_MEDIUM_QUESTIONS_COUNT).toInt()
        values.PAYMENT_IAP_LARGE_QUESTIONS_COUNT = remoteConfig.getLong(vars.PAYMENT_IAP_LARGE_QUESTIONS_COUNT).toInt()
        values.PAYMENT_IAP_SMALL_QUESTIONS_DAYS = remoteConfig.getLong(vars.PAYMENT_IAP_SMALL_QUESTIONS_DAYS).toInt()
        values.PAYMENT_IAP_MEDIUM_QUESTIONS_DAYS = remoteConfig.getLong(vars.PAYMENT_IAP_MEDIUM_QUESTIONS_DAYS).toInt()
        values.PAYMENT_IAP_LARGE_QUESTIONS_DAYS = remoteConfig.getLong(vars.PAYMENT_IAP_LARGE_QUESTIONS_DAYS).toInt()
    }

    /**
     * Process-wide flag, null until the first launch has routed onward.
     */
    companion object {
        var controlVariable: Boolean? = null
    }
}
