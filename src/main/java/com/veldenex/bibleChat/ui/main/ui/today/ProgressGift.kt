/*
 * Reward text for a progress milestone, granting five free-question upgrades by default.
 */
package com.veldenex.bibleChat.ui.main.ui.today

data class ProgressGift(
    val text: String,
    val freeQuestionUpgradeCount: Int = 5
)
