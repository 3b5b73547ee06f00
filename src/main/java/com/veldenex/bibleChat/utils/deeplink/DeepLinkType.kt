/*
 * Categories a parsed deep link can take; notSet is the default.
 */
package com.veldenex.bibleChat.utils.deeplink

enum class DeepLinkType {
    notSet,
    onboarding,
    quickActionChat,
    user,
    tab,
    calendar,
    affiliate,
    freePremium, json
}
