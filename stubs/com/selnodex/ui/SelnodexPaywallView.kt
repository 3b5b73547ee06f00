// Stand-in for the Selnodex SDK: the paywall view (a plain list of product buttons, restore and close).
package com.selnodex.ui

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexErrorCode
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.selnodex.utils.SelnodexResult

class SelnodexPaywallView(context: Context) : FrameLayout(context) {

    internal fun setup(
        activity: Activity,
        viewConfiguration: SelnodexUI.ViewConfiguration,
        insets: SelnodexPaywallInsets,
        listener: SelnodexUiDefaultEventListener
    ) {
        removeAllViews()
        setPadding(0, insets.top, 0, insets.bottom)
        val paywall = viewConfiguration.paywall
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(context).apply { text = paywall.name })
        paywall.products.forEach { product ->
            column.addView(button("${product.localizedTitle} ${product.price.localizedString}") {
                purchase(activity, product, listener)
            })
        }
        column.addView(button("Restore purchases") { restore(listener) })
        column.addView(button("Close") { listener.onActionPerformed(SelnodexUI.Action.Close, this) })
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private fun button(label: String, onClick: () -> Unit) =
        Button(context).apply {
            text = label
            setOnClickListener { onClick() }
        }

    private fun purchase(activity: Activity, product: SelnodexPaywallProduct, listener: SelnodexUiDefaultEventListener) {
        listener.onPurchaseStarted(product, this)
        Selnodex.makePurchase(activity, product) { result ->
            when (result) {
                is SelnodexResult.Success -> listener.onPurchaseSuccess(result.value, product, this)
                is SelnodexResult.Error ->
                    if (result.error.selnodexErrorCode == SelnodexErrorCode.USER_CANCELED) {
                        listener.onPurchaseCanceled(product, this)
                    } else {
                        listener.onPurchaseFailure(result.error, product, this)
                    }
            }
        }
    }

    private fun restore(listener: SelnodexUiDefaultEventListener) {
        listener.onRestoreStarted(this)
        Selnodex.restorePurchases { result ->
            when (result) {
                is SelnodexResult.Success -> listener.onRestoreSuccess(result.value, this)
                is SelnodexResult.Error -> listener.onRestoreFailure(result.error, this)
            }
        }
    }
}
