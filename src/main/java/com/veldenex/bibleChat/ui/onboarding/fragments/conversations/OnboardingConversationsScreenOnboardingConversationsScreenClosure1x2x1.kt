/*
 * Turns a recorded screen Picture into a shareable image. It splits the rating and review count,
 * then draws the Picture over a decoded background with ShareUtils. It adds the bottom row and top
 * text in the canvas callback, then saves the bitmap and shares its URI.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.conversations

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Picture
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.utils.ShareUtils
import kotlinx.coroutines.CoroutineScope

internal class OnboardingConversationsScreenOnboardingConversationsScreenClosure1x2x1(
    private val ratingAndReviews: String,
    private val context: Context,
    private val picture: Picture,
    private val title: String,
    private val topTextTitle: String,
    private val topTextSubtitle: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // For "4.8, 120", rating is "4.8" and reviewsCount is "120". With no comma, both take the
        // whole string.
        val rating = ratingAndReviews.substringBefore(",")
        val reviewsCount = ratingAndReviews.substringAfter(",").trim()

        val background = BitmapFactory.decodeResource(context.resources, R.drawable.background_v8)

        val bitmap = ShareUtils.createBitmapFromPicture(picture, background, true) { canvas ->
            drawBottomRow(canvas, context, title, rating, reviewsCount)

            drawTopText(canvas, topTextTitle, topTextSubtitle)
        }

        val uri = ShareUtils.saveToDisk(bitmap, context)
        ShareUtils.shareBitmap(context, uri)
    }
}
