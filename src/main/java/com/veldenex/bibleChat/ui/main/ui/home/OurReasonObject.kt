/*
 * One expandable reasons row; the adapter flips isVisible to show or hide its answer.
 */
package com.veldenex.bibleChat.ui.main.ui.home

data class OurReasonObject(
    val question: String,
    val answer: String,
    val gift: String,
    var isVisible: Boolean = false
)
