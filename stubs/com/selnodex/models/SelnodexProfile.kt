// Stand-in for the Selnodex SDK: the customer's profile and its access levels.
package com.selnodex.models

class SelnodexProfile(
    val profileId: String,
    val customerUserId: String?,
    val accessLevels: Map<String, AccessLevel>
) {
    class AccessLevel(
        val id: String,
        val isActive: Boolean,
        val vendorProductId: String
    )
}
