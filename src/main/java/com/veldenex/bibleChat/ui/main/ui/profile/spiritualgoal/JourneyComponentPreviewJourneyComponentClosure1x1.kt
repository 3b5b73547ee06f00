/*
 * Does nothing when invoked; a zero-argument callback with no effect.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

internal object JourneyComponentPreviewJourneyComponentClosure1x1 : () -> Unit {
    override fun invoke() {}
}
