/*
 * Accepts a key and an input string, ignores both and does nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

internal object JourneyComponentPreviewSpiritualGoalBottomSheetUiClosure1x2 : (String, String) -> Unit {
    override fun invoke(key: String, input: String) {}
}
