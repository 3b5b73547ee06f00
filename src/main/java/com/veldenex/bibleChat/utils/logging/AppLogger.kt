/*
 * Sends app analytics events to remote services and exceptions to Crashlytics through static
 * companion helpers. The text-only logD and logE overloads do nothing, so any overload that builds
 * a message and passes it on produces no output. Only logE with an Exception has an effect,
 * recording it in Crashlytics. Every remote-event helper ends in logRemoteEvent(event, params).
 */
package com.veldenex.bibleChat.utils.logging

import com.veldenex.bibleChat.data.service.AnalyticsS2STrackerService
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AppLogger {
    companion object {
        fun logD(tag: String, message: String) {
            // Intentionally a no-op.
        }

        fun logD(tag: String, predicate: String, subject: String) {
            logD(tag, predicate + " -> " + subject)
        }

        fun logD(tag: String, predicate: String, subject: String, success: Boolean) {
            // Intentionally a no-op.
        }

        fun logE(tag: String, message: String?) {
            // Intentionally a no-op.
        }

        fun logE(tag: String, exception: Exception) {
            logE(tag, exception.message.toString())
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        fun logE(tag: String, s: String, e: Exception?) {
            if (e == null) logE(tag, s)
            else {
                logE(tag, s + " " + e.message)
            }
        }

        fun logScreenRemoteEvent(screen: String?, parentScreen: String) {
            // A null screen returns here, so no "screen" event is sent at all.
            if (screen == null) return
            logD("AppLogger", "logRemoteEvent [$screen] [$parentScreen]")
            logRemoteEvent("screen", mapOf("scr" to screen, "scr_content" to parentScreen))
        }

        fun logRemoteEvent(event: String) {
            logRemoteEvent(event, null)
        }

        fun logRemoteEventWScreenSource(event: String, screenSource: String) {
            logRemoteEvent(event, mapOf("source" to screenSource))
        }

        fun logRemoteEvent(event: String, params: Map<String, Any?>?) {
            logD("AppLogger", "logRemoteEvent [$event]")
            // This event also triggers server-to-server purchase tracking, with or without params,
            // before the remote event is logged.
            if (event == "purchase_completed") {
                AnalyticsS2STrackerService.getInstance().trackPurchase()
            }
            if (params == null) {
                RemoteEventService.getInstance()?.logEvent(event)
            } else {
                // Null-valued entries are dropped before the cast, so mapOf("a" to 1, "b" to null)
                // is sent as {"a": 1}. If getInstance() returns null, the event is skipped without
                // error.
                RemoteEventService.getInstance()?.logEvent(event, params.filterValues { it != null } as Map<String, Any>)
            }
        }
    }
}
