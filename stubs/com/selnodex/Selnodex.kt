// Stand-in for the Selnodex SDK: the entry point. It answers unpaid; a purchase succeeds only for a product a test marked.
package com.selnodex

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.selnodex.errors.SelnodexError
import com.selnodex.errors.SelnodexErrorCode
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.TimeInterval
import java.util.UUID

object Selnodex {
    private const val PREMIUM = "premium"

    private val lock = Any()
    private var config: SelnodexConfig? = null
    private val profileId = UUID.randomUUID().toString()
    private val purchasableForTest = mutableSetOf<String>()
    private var premiumProductId: String? = null

    fun activate(context: Context, config: SelnodexConfig) {
        synchronized(lock) { this.config = config }
    }

    fun getPaywall(
        placementId: String,
        locale: String? = null,
        loadTimeout: TimeInterval = TimeInterval.DEFAULT,
        callback: (SelnodexResult<SelnodexPaywall>) -> Unit
    ) {
        val result: SelnodexResult<SelnodexPaywall> = notActivated()
            ?: SelnodexPaywallConfig.paywall(placementId, locale)?.let { SelnodexResult.Success(it) }
            ?: error(SelnodexErrorCode.PLACEMENT_NOT_FOUND, "No paywall for placement $placementId")
        deliver(callback, result)
    }

    fun getPaywallProducts(
        paywall: SelnodexPaywall,
        callback: (SelnodexResult<List<SelnodexPaywallProduct>>) -> Unit
    ) {
        deliver(callback, notActivated() ?: SelnodexResult.Success(paywall.products))
    }

    fun getProfile(callback: (SelnodexResult<SelnodexProfile>) -> Unit) {
        deliver(callback, notActivated() ?: SelnodexResult.Success(currentProfile()))
    }

    fun makePurchase(
        activity: Activity,
        product: SelnodexPaywallProduct,
        callback: (SelnodexResult<SelnodexPurchasedInfo?>) -> Unit
    ) {
        val result: SelnodexResult<SelnodexPurchasedInfo?> = notActivated() ?: synchronized(lock) {
            val known = SelnodexPaywallConfig.product(product.vendorProductId)
            when {
                known == null ->
                    error(SelnodexErrorCode.PRODUCT_NOT_FOUND, "Unknown product ${product.vendorProductId}")
                product.vendorProductId !in purchasableForTest ->
                    error(SelnodexErrorCode.BILLING_UNAVAILABLE, "Billing is not available on this device")
                else -> {
                    if (known.subscriptionDetails != null) premiumProductId = known.vendorProductId
                    SelnodexResult.Success(SelnodexPurchasedInfo(currentProfile(), known.vendorProductId))
                }
            }
        }
        deliver(callback, result)
    }

    fun restorePurchases(callback: (SelnodexResult<SelnodexProfile>) -> Unit) {
        deliver(callback, notActivated() ?: SelnodexResult.Success(currentProfile()))
    }

    /** Test hook (the app never calls it): makePurchase of this product will succeed. */
    fun markPurchasedForTest(vendorProductId: String) {
        synchronized(lock) { purchasableForTest += vendorProductId }
    }

    private fun currentProfile(): SelnodexProfile = synchronized(lock) {
        val premium = premiumProductId
        SelnodexProfile(
            profileId = profileId,
            customerUserId = config?.customerUserId,
            accessLevels = if (premium == null) emptyMap()
            else mapOf(PREMIUM to SelnodexProfile.AccessLevel(PREMIUM, isActive = true, vendorProductId = premium))
        )
    }

    internal fun notActivated(): SelnodexResult.Error? =
        if (synchronized(lock) { config } == null)
            error(SelnodexErrorCode.NOT_ACTIVATED, "Selnodex.activate() was not called")
        else null

    private fun error(code: SelnodexErrorCode, message: String) =
        SelnodexResult.Error(SelnodexError(null, message, code))

    /** Results arrive later on the main thread, as from the real SDK. */
    internal fun <T> deliver(callback: (SelnodexResult<T>) -> Unit, result: SelnodexResult<T>) {
        Handler(Looper.getMainLooper()).post { callback(result) }
    }
}
