// Stand-in for the Selnodex SDK: the paywall view's event listener with its default behaviour.
package com.selnodex.ui.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.ui.SelnodexPaywallView
import com.selnodex.ui.SelnodexUI

open class SelnodexUiDefaultEventListener {

    open fun onActionPerformed(action: SelnodexUI.Action, view: SelnodexPaywallView) {
        when (action) {
            is SelnodexUI.Action.Close -> when (val activity = view.context) {
                is ComponentActivity -> activity.onBackPressedDispatcher.onBackPressed()
                is Activity -> activity.finish()
            }
            is SelnodexUI.Action.OpenUrl -> try {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            } catch (e: ActivityNotFoundException) {
                // nothing can open the link
            }
            is SelnodexUI.Action.Custom -> Unit
        }
    }

    open fun onPurchaseStarted(product: SelnodexPaywallProduct, view: SelnodexPaywallView) {}

    /** By default a completed purchase closes the paywall. */
    open fun onPurchaseSuccess(
        purchasedInfo: SelnodexPurchasedInfo?,
        product: SelnodexPaywallProduct,
        view: SelnodexPaywallView
    ) {
        onActionPerformed(SelnodexUI.Action.Close, view)
    }

    open fun onPurchaseFailure(error: SelnodexError, product: SelnodexPaywallProduct, view: SelnodexPaywallView) {}

    open fun onPurchaseCanceled(product: SelnodexPaywallProduct, view: SelnodexPaywallView) {}

    open fun onRestoreStarted(view: SelnodexPaywallView) {}

    open fun onRestoreSuccess(profile: SelnodexProfile, view: SelnodexPaywallView) {}

    open fun onRestoreFailure(error: SelnodexError, view: SelnodexPaywallView) {}
}
