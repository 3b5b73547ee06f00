// Stand-in for the Selnodex SDK: what a completed purchase hands back.
package com.selnodex.models

class SelnodexPurchasedInfo(
    val profile: SelnodexProfile,
    val vendorProductId: String
)
