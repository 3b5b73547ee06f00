/*
 * Holds tracking identifiers as mutable strings, plus an optional list of tracked events that
 * defaults to null.
 */
package com.veldenex.bibleChat.data.service

import org.jetbrains.annotations.NonNls

data class GoogleAdsGidTracker(
        @NonNls var gclid: String,
        @NonNls var gbraid: String,
        @NonNls var analytic: String,
        @NonNls var trackedEvents: ArrayList<String>? = null
)
