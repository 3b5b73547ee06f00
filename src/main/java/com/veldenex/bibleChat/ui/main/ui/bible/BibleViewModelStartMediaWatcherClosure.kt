/*
 * Suspend loop that mirrors a media controller's playback into the view model. About every 450 ms
 * it copies the playing flag. It moves the selected chapter to match the current media item. It
 * also publishes the position and duration, unless the user is dragging. It never exits on its own
 * and ends only when its coroutine is cancelled, which can happen at the delay call.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.session.MediaController

import com.veldenex.bibleChat.utils.logging.AppLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class BibleViewModelStartMediaWatcherClosure(
    private val mediaController: MediaController,
    private val model: BibleViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without this command the current item index is meaningless, so the watcher returns at
        // once and never loops.
        if (!mediaController.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) return
        do {
            AppLogger.logD(model.TAG, "still watching")
            model.isAudioPlaying.value = mediaController.isPlaying
            // Media item indices are zero-based, chapter numbers start at one
            if ((mediaController.currentMediaItemIndex + 1) != model.chapterIndex) {
                // stopMediaWatcher is false so that syncing the chapter from inside the watcher
                // does not end the loop. Shared prefs are left untouched, so chapter changes
                // driven by playback are not saved. For example, item index 2 selects chapter 3.
                model.updateBibleBook(
                    model.selectedBook,
                    mediaController.currentMediaItemIndex + 1,
                    updateSharedPrefs = false, stopMediaWatcher = false
                )
            }
            var duration = mediaController.contentDuration
            // An unknown duration becomes 0 so that the UI never receives the TIME_UNSET sentinel.
            if (duration == C.TIME_UNSET) duration = 0
            // Skipping the update while the user drags keeps the slider from jumping back under
            // their finger.
            if (!model.isUserDragging.value) {
                model.audioDetails.value =
                    AudioPlayingDetails(mediaController.contentPosition, duration)
            }
            delay(450)
        } while (true)
    }
}
