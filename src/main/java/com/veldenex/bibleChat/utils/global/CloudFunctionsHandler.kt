/*
 * Calls Firebase HTTPS callable functions and hands the outcome to a callback, and uses that to
 * claim a free premium period. invoke() sends a parameter map to the named callable and reports
 * either the result cast to a map or the task's exception. offerMembership() builds the claim
 * parameters and calls invoke(), then logs a remote event. It then re-fetches the profile through
 * Selnodex.getProfile and lets PaywallService decide success, so a failed call can still succeed
 * if the profile shows premium.
 */
package com.veldenex.bibleChat.utils.global

import com.selnodex.Selnodex
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase

class CloudFunctionsHandler {
    companion object {
        fun invoke(functionName:String, params:Map<String, Any> = emptyMap(),
                   completion:((Map<String, Any>?, Exception?) -> Unit)) {
            val functions = Firebase.functions
            functions
                .getHttpsCallable(functionName)
                .call(params)
                .addOnCompleteListener {
                    if ( it.isSuccessful ) {
                        try {
                            // A payload that is not a map makes this cast throw; the catch logs it
                            // and reports an empty map with a null error, so the caller sees a
                            // success with no fields.
                            val result = it.result!!.getData() as Map<String, Any>
                            completion(result, null)
                        }
                        catch ( error:Exception ) {
                            AppLogger.logE("CloudFunctionsHandler", error)
                            completion(emptyMap(), null)
                        }
                    }
                    else {
                        // On failure the data is null and the error is the task's exception.
                        completion(null, it.exception)
                    }
                }
        }

        fun offerMembership(duration:String, onSuccess:((Map<String, Any>?) -> Unit),
              onFailure:((Exception?) -> Unit)) {

            val params = mapOf(
                "duration" to duration,
                "provider" to "selnodex"
            )

            // The event is logged whether or not the call failed, and onFailure can receive a null
            // error when the call succeeded but the profile is still not premium.
            invoke("claimFreePremiumOnCall", params) { data, error ->
                AppLogger.logRemoteEvent(GlobalData.RemoteEvent.CLAIM_FREE_PERIOD, params)

                // Premium status is confirmed from the refreshed profile, not from the function result
                Selnodex.getProfile { profileResult ->
                    PaywallService.getInstance().handleUserPaywallStatus(profileResult)
                    if (PaywallService.getInstance().isUserPremium) {
                        onSuccess(data)
                    } else {
                        onFailure(error)
                    }
                }
            }
        }
    }
}
