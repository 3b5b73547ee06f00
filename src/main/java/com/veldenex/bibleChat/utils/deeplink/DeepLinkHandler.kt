/*
 * Turns an incoming URL into a pending deep link and acts on it later. handleUrl parses the URL
 * with DeepLinkUtil and stores the result in PrefsManager as deeplinkIntent. processDeeplink then
 * handles that stored value on the IO dispatcher. A freePremium link asks a cloud function for
 * premium access and re-fetches the profile. A json link decodes a gclid payload and reports the
 * install. Each path clears the stored intent when it finishes its work.
 */
package com.veldenex.bibleChat.utils.deeplink

import com.selnodex.Selnodex
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.AnalyticsS2STrackerService
import com.veldenex.bibleChat.data.service.GoogleAdsGidTracker
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.utils.global.CloudFunctionsHandler
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeepLinkHandler {

    companion object {

        private const val TAG = "DeepLinkHandler"

        /**
         * A null URL is logged and dropped. A URL that matches no pattern returns silently, so any
         * intent stored earlier stays in place.
         */
        fun handleUrl(url: String?) {
            if (url == null) {
                AppLogger.logE(TAG, "Received link, but invalid")
                return
            }

            val deepLink: DeepLinkValue = DeepLinkUtil.getDeepLink(url) ?: return
            AppLogger.logD(TAG, "Saving valid Deeplink!")
            PrefsManager.getInstance().deeplinkIntent = deepLink
        }

        suspend fun processDeeplink(deepLink: DeepLinkValue) = withContext(Dispatchers.IO) {
            // Types other than freePremium and json do nothing here, and their stored intent is
            // not cleared.
            when (deepLink.type) {

                DeepLinkType.freePremium -> giveFreePremium(deepLink)

                DeepLinkType.json -> {
                    handleJSON(deepLink.url)
                    PrefsManager.getInstance().deeplinkIntent = null
                }

                else -> {}
            }
        }

        private fun handleJSON(deepLinkValue: String) {
            // Only payloads that contain gclid are decoded. Any other json payload is ignored, but
            // the caller still clears the intent.
            if (deepLinkValue.contains("gclid")) {
                AppLogger.logD(TAG, "Value contains gclid so it will try to decode with GoogleAdsGidTracker")
                val acquisitionTracker = Gson().fromJson(deepLinkValue, GoogleAdsGidTracker::class.java)
                AnalyticsS2STrackerService.getInstance().trackInstall(acquisitionTracker)
            }
        }

        private fun giveFreePremium(deepLink: DeepLinkValue) {
            AppLogger.logD(TAG, "Found deep link - free Premium")
            val renew: String

            // match[0] is the whole regex match, so match[1] is the first capture group. For
            // example, "6m" maps to "six_month", while "1m" or a missing group falls back to
            // monthly.
            if (deepLink.match.size > 1) {
                renew = when (deepLink.match[1]) {
                    "3m" -> "three_month"
                    "6m" -> "six_month"
                    "12m" -> "yearly"
                    "1w" -> "weekly"
                    else -> "monthly"
                }
            } else {
                renew = "monthly"
            }

            // The claim's data and error are only logged. Premium state comes from re-fetching the
            // profile, and the intent is cleared only once the user is premium, so a failed claim
            // keeps it for a later attempt.
            CloudFunctionsHandler.invoke("claimFreePremiumOnCall", mapOf("duration" to renew, "provider" to "selnodex"),
                completion = { data, e ->
                    AppLogger.logD(TAG, "claimFreePremiumOnCall finished with $data ${e?.localizedMessage}")
                    Selnodex.getProfile { result ->
                        PaywallService.getInstance().handleUserPaywallStatus(result)
                        if (PaywallService.getInstance().isUserPremium) {
                            PrefsManager.getInstance().deeplinkIntent = null
                        }
                    }
                })
        }
    }
}
