// Stand-in for the Selnodex SDK: the paywall configuration the stand-in serves (placements and their products).
package com.selnodex

import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProductSubscriptionDetails
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.selnodex.utils.ImmutableList
import java.math.BigDecimal

internal object SelnodexPaywallConfig {

    private fun usd(amount: String) =
        SelnodexPaywallProduct.Price(BigDecimal(amount), "\$$amount", "USD", "$")

    private fun period(unit: SelnodexPeriodUnit, count: Int = 1) =
        SelnodexProductSubscriptionPeriod(unit, count)

    private fun subscription(
        id: String, title: String, paywallName: String, price: String,
        unit: SelnodexPeriodUnit, offers: List<SelnodexProductDiscountPhase> = emptyList()
    ) = SelnodexPaywallProduct(
        vendorProductId = id,
        localizedTitle = title,
        localizedDescription = "$title, renews automatically",
        paywallName = paywallName,
        price = usd(price),
        subscriptionDetails = SelnodexProductSubscriptionDetails(period(unit), ImmutableList(offers))
    )

    private fun consumable(id: String, title: String, paywallName: String, price: String) =
        SelnodexPaywallProduct(
            vendorProductId = id,
            localizedTitle = title,
            localizedDescription = title,
            paywallName = paywallName,
            price = usd(price),
            subscriptionDetails = null
        )

    private fun placement(placementId: String, name: String, products: (String) -> List<SelnodexPaywallProduct>) =
        placementId to { locale: String -> SelnodexPaywall(placementId, name, locale, products(name)) }

    private val placements: Map<String, (String) -> SelnodexPaywall> = mapOf(
        placement("placement-trial-discount", "Premium trial") { name ->
            listOf(
                subscription(
                    "premium.weekly.trial", "Premium weekly", name, "6.99", SelnodexPeriodUnit.WEEK,
                    listOf(
                        SelnodexProductDiscountPhase(
                            price = usd("0.00"),
                            numberOfPeriods = 1,
                            paymentMode = SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL,
                            subscriptionPeriod = period(SelnodexPeriodUnit.WEEK, 1)
                        )
                    )
                ),
                subscription("premium.yearly", "Premium yearly", name, "49.99", SelnodexPeriodUnit.YEAR)
            )
        },
        // The in-app paywall's placement (PaywallFragment's default)
        placement("android-default", "Premium") { name ->
            listOf(
                subscription("premium.weekly", "Premium weekly", name, "6.99", SelnodexPeriodUnit.WEEK),
                subscription("premium.yearly", "Premium yearly", name, "49.99", SelnodexPeriodUnit.YEAR)
            )
        },
        placement("chat-iaps", "Chat questions") { name ->
            listOf(
                consumable("chat.iap.small.questions", "Small question pack", name, "1.99"),
                consumable("chat.iap.medium.questions", "Medium question pack", name, "4.99"),
                consumable("chat.iap.large.questions", "Large question pack", name, "9.99")
            )
        }
    )

    fun paywall(placementId: String, locale: String?): SelnodexPaywall? =
        placements[placementId]?.invoke(locale ?: "en")

    fun product(vendorProductId: String): SelnodexPaywallProduct? =
        placements.values.asSequence()
            .flatMap { it("en").products }
            .firstOrNull { it.vendorProductId == vendorProductId }
}
