package com.veldenex.bibleChat.utils.payment

import com.selnodex.models.SelnodexPaywallProduct

// A subscription product with the texts shown for it
data class SelnodexReadableProduct(
    val product: SelnodexPaywallProduct,
    var title: String,
    var description: String,
    var disclaimer: String,
    var label: String = "",
    var productType: SelnodexProductType = SelnodexProductType.NORMAL
)
