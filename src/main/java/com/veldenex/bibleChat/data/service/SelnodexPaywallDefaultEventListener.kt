/*
 * Reacts to events from the Selnodex paywall screen. Each purchase callback first runs the
 * library's default handling and then logs a remote analytics event, with the success event alone
 * also carrying the screen source and the variant. UI actions are handled separately: Close
 * triggers back navigation, OpenUrl launches a view intent with a toast if nothing can handle it,
 * and Custom is ignored. The class is open so screens can subclass it and override single
 * callbacks.
 */
package com.veldenex.bibleChat.data.service

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.ui.SelnodexPaywallView
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.veldenex.bibleChat.utils.logging.AppLogger

/**
 * The activity launches URL intents; screenSource labels purchase_completed events with the screen
 * that showed the paywall.
 */
open class SelnodexPaywallDefaultEventListener(
    val activity: Activity,
    private val screenSource: String
) : SelnodexUiDefaultEventListener() {

    override fun onPurchaseStarted(
        product: SelnodexPaywallProduct,
        view: SelnodexPaywallView
    ) {
        // Calling super first keeps the library's default behaviour and adds analytics on top.
        super.onPurchaseStarted(product, view)
        AppLogger.logRemoteEvent("purchase_started")
    }

    override fun onPurchaseSuccess(
        purchasedInfo: SelnodexPurchasedInfo?,
        product: SelnodexPaywallProduct,
        view: SelnodexPaywallView
    ) {
        super.onPurchaseSuccess(purchasedInfo, product, view)
        // Unlike the other purchase events, this one is tagged with the screen source and the
        // fixed variant "selnodex".
        AppLogger.logRemoteEvent("purchase_completed", mapOf(
            "source" to screenSource,
            "variant" to "selnodex"
        ))
    }

    override fun onPurchaseFailure(
        error: SelnodexError,
        product: SelnodexPaywallProduct,
        view: SelnodexPaywallView
    ) {
        super.onPurchaseFailure(error, product, view)
        AppLogger.logRemoteEvent("purchase_error")
    }

    override fun onPurchaseCanceled(
        product: SelnodexPaywallProduct,
        view: SelnodexPaywallView
    ) {
        super.onPurchaseCanceled(product, view)
        AppLogger.logRemoteEvent("purchase_cancelled")
    }

    override fun onActionPerformed(action: SelnodexUI.Action, view: SelnodexPaywallView) {

        when (action) {
            is SelnodexUI.Action.Close -> {
                // Close goes through the view's own context rather than the activity field; if
                // that context is not an AppCompatActivity the safe cast gives null and nothing
                // happens.
                val activity = view.context as? AppCompatActivity
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            is SelnodexUI.Action.OpenUrl -> {
                val url = action.url
                try {
                    // Uri.parse does not validate the URL, so a string with no matching handler
                    // surfaces only as the ActivityNotFoundException below.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        view.context,
                        "No app available to open URL",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            is SelnodexUI.Action.Custom -> {}
        }
    }

}
