package com.veldenex.bibleChat.utils.deeplink

/**
 * One parsed deep link: its type, its regex groups and the original URL.
 */
data class DeepLinkValue(
    var type: DeepLinkType = DeepLinkType.notSet,
    var match: ArrayList<String> = arrayListOf(),
    var url: String
)
