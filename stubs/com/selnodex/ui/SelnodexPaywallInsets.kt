// Stand-in for the Selnodex SDK: space the paywall view leaves at its top and bottom (pixels).
package com.selnodex.ui

class SelnodexPaywallInsets(val top: Int = 0, val bottom: Int = 0) {
    companion object {
        val NONE = SelnodexPaywallInsets()
    }
}
