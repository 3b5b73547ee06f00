package com.veldenex.bibleChat.utils.payment

import com.selnodex.models.SelnodexPaywallProduct
import com.veldenex.bibleChat.R

// Question packs sold in the chat; product, price, count and days are filled from the paywall products
enum class QuestionIAPsEnum(val productDescriptionRes: Int, val painterRes: Int) {
    SMALL(R.string.chat_outOfQuestions_offer_small, R.drawable.ic_nav_chat),
    MEDIUM(R.string.chat_outOfQuestions_offer_medium, R.drawable.ic_gift),
    LARGE(R.string.chat_outOfQuestions_offer_large, R.drawable.ic_premium_membership_star),
    ERROR(R.string.chat_outOfQuestions_offer_small, R.drawable.ic_nav_chat);

    var product: SelnodexPaywallProduct? = null
    var price: String = ""
    var count: Int = 0
    var useForDays: Int = 0
}
