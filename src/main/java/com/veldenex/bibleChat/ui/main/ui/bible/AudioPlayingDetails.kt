/*
 * Playback position and total audio length, both zero by default.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

data class AudioPlayingDetails(
    val currentTimeStamp: Long = 0,
    val totalAudioLength: Long = 0
)
