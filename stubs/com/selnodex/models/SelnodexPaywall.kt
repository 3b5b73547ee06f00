// Stand-in for the Selnodex SDK: a paywall (one placement) and the products it offers.
package com.selnodex.models

class SelnodexPaywall(
    val placementId: String,
    val name: String,
    val locale: String,
    val products: List<SelnodexPaywallProduct>
) {
    val vendorProductIds: List<String>
        get() = products.map { it.vendorProductId }
}
