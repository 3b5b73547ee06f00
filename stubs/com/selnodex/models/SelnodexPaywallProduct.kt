// Stand-in for the Selnodex SDK: a product on a paywall, with its price and subscription terms.
package com.selnodex.models

import com.selnodex.utils.ImmutableList
import java.math.BigDecimal

class SelnodexPaywallProduct(
    val vendorProductId: String,
    val localizedTitle: String,
    val localizedDescription: String,
    val paywallName: String,
    val price: Price,
    val subscriptionDetails: SelnodexProductSubscriptionDetails?
) {
    class Price(
        val amount: BigDecimal,
        val localizedString: String,
        val currencyCode: String,
        val currencySymbol: String
    )

    override fun toString(): String = "SelnodexPaywallProduct($vendorProductId, ${price.localizedString})"
}

class SelnodexProductSubscriptionDetails(
    val subscriptionPeriod: SelnodexProductSubscriptionPeriod,
    val introductoryOfferPhases: ImmutableList<SelnodexProductDiscountPhase>
)

class SelnodexProductSubscriptionPeriod(
    val unit: SelnodexPeriodUnit,
    val numberOfUnits: Int
)

enum class SelnodexPeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

class SelnodexProductDiscountPhase(
    val price: SelnodexPaywallProduct.Price,
    val numberOfPeriods: Int,
    val paymentMode: PaymentMode,
    val subscriptionPeriod: SelnodexProductSubscriptionPeriod
) {
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT, UNKNOWN }
}
