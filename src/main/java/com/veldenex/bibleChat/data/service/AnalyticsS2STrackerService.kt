/*
 * Sends server-to-server conversion events to a cloud function, each event at most once per stored
 * tracker. trackInstall saves the tracker in memory and in PrefsManager, then sends the install
 * event. trackPurchase uses whichever tracker is already held. The event is marked as sent and
 * saved before the remote call starts, so a failed call is never retried.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.utils.global.CloudFunctionsHandler
import com.veldenex.bibleChat.utils.logging.AppLogger

class AnalyticsS2STrackerService {
    private val TAG = AnalyticsS2STrackerService::class.java.simpleName
    /**
     * Read once, when the singleton is built. It stays null until trackInstall runs, so any
     * purchase tracked before that is only logged.
     */
    private var tracker = PrefsManager.getInstance().customS2STracker

    fun trackInstall(tracker: GoogleAdsGidTracker){
        this.tracker = tracker
        PrefsManager.getInstance().customS2STracker = tracker

        trackEvent("s2s_install")
    }

    fun trackPurchase(){
        trackEvent("s2s_purchase")
    }

    private fun trackEvent(event: String){
        val currTracker = tracker
        if(currTracker == null){
            AppLogger.logE(TAG, "trackS2SEvents $event failed because no tracker found")
            return
        }
        val events = currTracker.trackedEvents?: ArrayList()
        if(events.contains(event)){
            AppLogger.logE(TAG, "trackS2SEvents $event failed because event already tracked")
            return
        }

        // Saving here, before invoking, means a repeat call is rejected even if this call later
        // fails.
        events.add(event)
        currTracker.trackedEvents = events
        PrefsManager.getInstance().customS2STracker = currTracker

        AppLogger.logD(TAG, "trackS2SEvents begin to trackEvent $event")
        CloudFunctionsHandler.invoke(
            "trackS2SEvents",
            mapOf(
                "gclid" to currTracker.gclid,
                "gbraid" to currTracker.gbraid,
                "analytic" to currTracker.analytic,
                "event" to event
            )
        ) { _, error ->
            if (error != null) {
                AppLogger.logE(TAG, "trackS2SEvents finished with error ${error.localizedMessage}")
            } else {
                AppLogger.logD(TAG, "trackS2SEvents finished with success")
            }
        }

    }

    companion object {
        @Volatile
        private var instance: AnalyticsS2STrackerService? = null

        fun getInstance(): AnalyticsS2STrackerService {
            // Lazy singleton with double-checked locking. The inner synchronized block locks the
            // same monitor again, which the JVM allows.
            return instance ?: synchronized(this) {
                instance ?: synchronized(this) {
                    instance ?: AnalyticsS2STrackerService().also { instance = it }
                }
            }
        }
    }
}
