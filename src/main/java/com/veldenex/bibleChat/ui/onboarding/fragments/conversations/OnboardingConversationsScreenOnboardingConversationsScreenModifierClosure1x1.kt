/*
 * A draw-modifier callback that copies the composable's content into an Android Picture and still
 * shows it. It draws the content into a Compose canvas that wraps the Picture's recording canvas,
 * ends the recording, and then replays the Picture onto the real canvas.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.conversations

import android.graphics.Picture
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas

internal class OnboardingConversationsScreenOnboardingConversationsScreenModifierClosure1x1(
    private val picture: Picture,
    private val width: Int,
    private val height: Int,
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(contentDrawScope: ContentDrawScope) {
        val pictureCanvas =
            androidx.compose.ui.graphics.Canvas(
                picture.beginRecording(width, height)
            )
        contentDrawScope.draw(
            density = contentDrawScope,
            layoutDirection = contentDrawScope.layoutDirection,
            canvas = pictureCanvas,
            size = contentDrawScope.size,
            block = { contentDrawScope.drawContent() }
        )
        // The recording must end before the Picture is drawn back onto the screen canvas below.
        picture.endRecording()
        contentDrawScope.drawIntoCanvas { it.nativeCanvas.drawPicture(picture) }
    }

}
