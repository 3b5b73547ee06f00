/*
 * Sends analytics events and user properties to Mixpanel, Facebook app events, Firebase Analytics
 * and AppsFlyer from one shared instance. createApplicationInstance must run first with the
 * application context, because getInstance only reads the stored instance and returns null before
 * that. initializeTrackers links every tracker except Facebook to the user id. Each logEvent
 * variant sends the event to all four, and AppsFlyer also gets the current user's denomination,
 * age and bible, with empty strings when there is no user.
 */
package com.veldenex.bibleChat.data.service

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.ref.WeakReference
import org.json.JSONObject

class RemoteEventService(
    private val contextWeakReference: WeakReference<Context>,
    private val facebookEventLogger: AppEventsLogger,
    private val mixPanel: MixpanelAPI,
    private val appsFlyer: AppsFlyerLib
) {
    /**
     * Resolved eagerly at construction, so the referenced context must still be alive then or the
     * non-null assertion throws.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(contextWeakReference.get()!!)
    fun initializeTrackers(uid: String) {
        firebaseAnalytics.setUserId(uid)
        appsFlyer.setCustomerUserId(uid)
        mixPanel.identify(uid)
    }

    fun logEvent(event: String) {
        mixPanel.track(event)
        facebookEventLogger.logEvent(event)
        firebaseAnalytics.logEvent(event, null)
        val user = UserService.getInstance().currentUserModel
        appsFlyer.logEvent(
            contextWeakReference.get(),
            event,
            mapOf(
                "denomination" to (user?.denomination ?: ""),
                "age" to (user?.age ?: ""),
                "bible" to (user?.bible ?: "")
            )
        )
    }
    /**
     * Mixpanel is tracked first. If a map value is not String, Int, Long, Double or Boolean, the
     * helper throws after Mixpanel has recorded the event and before Firebase, Facebook and
     * AppsFlyer see it.
     */
    fun logEvent(event: String, params: Map<String, Any>) {
        val propertiesObject = JSONObject(params)
        mixPanel.track(event, propertiesObject)
        firebaseFacebookLogEventWithMap(event, params)
        val user = UserService.getInstance().currentUserModel
        // Copied so the caller's map is left alone; keys in params with the same names are
        // replaced by the user fields for AppsFlyer only.
        val appsFlyerParams = params.toMutableMap()
        appsFlyerParams["denomination"] = (user?.denomination ?: "")
        appsFlyerParams["age"] = (user?.age ?: "")
        appsFlyerParams["bible"] = (user?.bible ?: "")
        appsFlyer.logEvent(
            contextWeakReference.get(),
            event,
            appsFlyerParams
        )
    }

    fun setUserProperty(name: String, value: String) {
        mixPanel.people.set(name, value)
        firebaseAnalytics.setUserProperty(name, value)
    }


    fun setUserProperty(name: String, value: Boolean) {
        mixPanel.people.set(name, value)
        // Firebase user properties take strings, so true is sent as "true".
        firebaseAnalytics.setUserProperty(name, value.toString())
    }


    private fun firebaseFacebookLogEventWithMap(eventName: String, eventValues: Map<String, Any>) {
        val bundle = Bundle()

        // Add key-value pairs from the map to the bundle
        for ((key, value) in eventValues) {
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> throw IllegalArgumentException("Unsupported type in event values map")
            }
        }

        // Log the event using Firebase Analytics and Facebook
        firebaseAnalytics.logEvent(eventName, bundle)
        facebookEventLogger.logEvent(eventName, bundle)
    }

    companion object {
        @Volatile
        private var instance: RemoteEventService? = null

        /**
         * Never creates the service; it only returns what createApplicationInstance stored.
         */
        fun getInstance(): RemoteEventService? {
            var service = instance
            if (service == null) {
                synchronized(this) {
                    service = instance
                }
            }
            return service
        }

        fun createApplicationInstance(
            applicationContext: Context,
            mixPanel: MixpanelAPI,
            appsFlyer: AppsFlyerLib,
        ): RemoteEventService? {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // The application context is held through a weak reference and is also
                        // used to build the Facebook logger.
                        instance = RemoteEventService(
                            WeakReference(applicationContext),
                            AppEventsLogger.newLogger(applicationContext),
                            mixPanel,
                            appsFlyer
                        )
                    }
                }

            }
            return instance
        }
    }
}
