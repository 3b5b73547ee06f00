package com.veldenex.bibleChat.ui.main.paywall.compose

/** The texts of the chat's out-of-questions popup. */
data class PaymentPopupData(val title: String, val label: String, val buttonText: String)
