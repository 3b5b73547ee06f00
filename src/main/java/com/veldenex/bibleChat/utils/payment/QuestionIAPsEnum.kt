package com.veldenex.bibleChat.utils.payment

import com.selnodex.models.SelnodexPaywallProduct

// Question packs sold in the chat; product, price, count and days are filled from the paywall products
enum class QuestionIAPsEnum {
    SMALL,
    MEDIUM,
    LARGE,
    ERROR;

    var product: SelnodexPaywallProduct? = null
    var price: String = ""
    var count: Int = 0
    var useForDays: Int = 0
}
