/*
 * Renders an onboarding chat exchange: a white question bubble, then an answer bubble whose text
 * types itself out one character at a time and then offers a share button. Tapping share sets a
 * shareInProgress flag held in OnboardingConversationsScreen. While the flag is true, the column's
 * drawing goes through drawPictureContent with the remembered Picture and the measured size. A
 * LaunchedEffect keyed on the same flag launches shareOnboardingPicture with that Picture, the
 * context and four resolved strings. drawTopText and drawBottomRow paint text, a book icon, arch
 * images and a five-star row onto an android Canvas, sizing everything as fractions of the canvas
 * width and height.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.conversations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH3
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun OnboardingConversationsScreen() {

    // Remembered so the drawing modifier and the share coroutine both work on one Picture instance
    // across recompositions.
    val picture: Picture = remember { Picture() }
    val context = LocalContext.current
    // Only ConversationAnswer changes this flag, through the setter lambda passed below; it drives
    // both the modifier choice and the LaunchedEffect.
    var shareInProgress by remember { mutableStateOf(false) }


    // The drawWithCache modifier is used only while sharing; otherwise a plain Modifier is used.
    // The padding is applied after either branch.
    Column(
        modifier = (
                if (shareInProgress) Modifier.drawWithCache {
                    // The float size is truncated to Int, so a width of 1080.7 px becomes 1080.
                    // The cache block runs again when the size changes.
                    val width: Int = size.width.toInt()
                    val height: Int = size.height.toInt()
                    onDrawWithContent {
                        drawPictureContent(picture, width, height)
                    }
                } else Modifier
            )
            .padding(dimensionResource(id = R.dimen.activity_horizontal_margin)),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ConversationQuestion(stringResource(R.string.onboardingV4_animation_screen2_chat1))
        ConversationAnswer(
            stringResource(R.string.onboardingV4_animation_screen2_chat2),
            shareInProgress,
            { shareInProgress = it }
        )

        // These strings are resolved here because stringResource is composable and cannot be
        // called inside the coroutine below.
        val shareRatingAndReviews = stringResource(id = R.string.onboardingV6_share_ratingAndReviews)
        val bibleChat = stringResource(id = R.string.bible_chat)
        val onboardingV6ShareFirstTitlePart = stringResource(id = R.string.onboardingV6_share_firstTitlePart)
        val onboardingV6ShareSecondTitlePart = stringResource(id = R.string.onboardingV6_share_secondTitlePart)


        // Keyed on the flag, so every change restarts the effect and cancels the previous
        // coroutine. Nothing is launched when the flag turns false.
        LaunchedEffect(shareInProgress) {
            if (shareInProgress) {
                launch {
                    shareOnboardingPicture(
                        shareRatingAndReviews,
                        context,
                        picture,
                        bibleChat,
                        onboardingV6ShareFirstTitlePart,
                        onboardingV6ShareSecondTitlePart
                    )
                }
            }

        }

    }
}


@Composable
private fun ConversationAnswer(answer: String, shareInProgress: Boolean, setShareInProgress: (Boolean) -> Unit) {
    // Count of answer characters currently shown. It starts at 0 so the bubble begins empty.
    var visibleTextLength by remember {
        mutableIntStateOf(0)
    }

    // A composition-bound scope, needed because the clickable lambda is neither composable nor
    // suspend.
    var scope = rememberCoroutineScope()

    // Sets the count to 1, 2, … length with a 3 ms pause between steps, so "Hi!" takes three
    // steps. An empty answer skips the loop and leaves the count at 0, which already equals its
    // length. A new answer restarts the loop from 1.
    LaunchedEffect(answer) {

        for (i in answer.indices) {
            visibleTextLength = i + 1
            delay(3) // Adjust the delay as per your requirement
        }
    }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.padding2x), end = dimensionResource(id = R.dimen.padding2x)),
        shape = RoundedCornerShape(topEndPercent = 6, bottomEndPercent = 6, bottomStartPercent = 6),
        color = colorResource(R.color.onboardingHighlightTransparent)
    )
    {
        Column(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.padding2x))
        ) {
            // take returns the first visibleTextLength characters and stops at the string's end.
            TextH3(
                text = answer.take(visibleTextLength),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.padding)),
                textAlign = TextAlign.Start,
                color = Color.White
            )

            // The button shows only after the full text is revealed, only while no share is
            // running, and only on API level 30 and above.
            if (visibleTextLength == answer.length && !shareInProgress && Build.VERSION.SDK_INT > 29) {
                Row(
                    modifier = Modifier.background(Color.White, RoundedCornerShape(54)).padding(dimensionResource(R.dimen.padding))
                        .clickable {
                            // Hands the setter to onShareClick on the remembered scope.
                            scope.onShareClick(setShareInProgress)
                        },
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_share),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    CommonText(text = stringResource(id = R.string.share), color = colorResource(R.color.onboardingThemeColor), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@Composable
private fun ConversationQuestion(question: String) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(id = R.dimen.padding2x)),
        shape = RoundedCornerShape(topStartPercent = 30, bottomEndPercent = 30, bottomStartPercent = 30),
        color = Color.White
    )
    {
        TextH3(
            text = question,
            modifier = Modifier.padding(
                vertical = dimensionResource(id = R.dimen.padding2x),
            ),
            color = colorResource(R.color.onboardingThemeColor)
        )
    }
}

/**
 * Sizes text from a 24-unit grid across the width. For a 1080×1920 canvas, the unit is 45, the
 * title is 67.5 px and the subtitle is 45 px, both starting at x = 108. The title baseline is at y
 * = 192 and the subtitle baseline at y = 268.8.
 */
fun drawTopText(canvas: Canvas, title: String, subtitle: String) {
    val w = canvas.width
    val h = canvas.height

    val unit = w / 24f  // 24-column logical grid

    val titlePaint = Paint().apply {
        color = android.graphics.Color.WHITE
        textSize = unit * 1.5f  // Larger font
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    val subtitlePaint = Paint().apply {
        color = android.graphics.Color.WHITE
        textSize = unit
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) // Bold font

    }

    // Both offsets scale with the canvas. The gap between title and subtitle therefore follows the
    // height (0.4 × topY), not the text size.
    val padding = w * 0.1f
    val topY = h * 0.1f

    // Draw title
    canvas.drawText(title, padding, topY, titlePaint)

    // Draw subtitle under the title (with spacing)
    canvas.drawText(subtitle, padding, topY * 1.4f, subtitlePaint)
}

/**
 * Lays out, from the canvas size, a book icon with three text lines to its right, an arch image on
 * each side and five stars under the icon.
 */
fun drawBottomRow(
    canvas: Canvas,
    context: Context,
    title: String,
    subtitle: String,
    subtitle2: String
) {
    val w = canvas.width
    val h = canvas.height

    // For w = 1080, the icon is 135 px wide and the subtitle text is about 38.6 px, which makes
    // the title about 50.1 px.
    val iconSize = w / 8f
    val textSize = w / 28f

    val titlePaint = Paint().apply {
        color = android.graphics.Color.WHITE
        this.textSize = textSize * 1.3f
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    val subtitlePaint = Paint().apply {
        color = android.graphics.Color.WHITE
        this.textSize = textSize
        isAntiAlias = true
    }

    // Load the bitmaps
    val bookIcon = ContextCompat.getDrawable(context, R.drawable.img_bible_watermark)?.toBitmap()

    val star = ContextCompat.getDrawable(context, R.drawable.star)?.toBitmap()

    val reviewLeftArchBitmap = ContextCompat.getDrawable(context, R.drawable.review_left_arch)?.toBitmap()
    val reviewRightArchBitmap = ContextCompat.getDrawable(context, R.drawable.review_right_arch)?.toBitmap()

    // If any of the four drawables fails to load, nothing at all is drawn.
    if (bookIcon == null || star == null || reviewLeftArchBitmap ==null ||reviewRightArchBitmap==null) return

    // One factor maps the bitmap width to iconSize and is applied to the height too, keeping the
    // aspect ratio. A 270×300 bitmap gets 0.5 and is drawn at 135×150.
    val iconScale = iconSize / bookIcon.width
    val starScale = iconSize / 2

    // Layout values
    val left = w * 0.3f
    // Puts the icon's bottom 10% of the height above the canvas bottom. With h = 1920 and an icon
    // height of 150, top = 1920 − 150 − 192 = 1578.
    val top = h - bookIcon.height * iconScale - h * 0.1f

    val iconRight = left + iconSize

    val textLeft = iconRight + w * 0.03f  // small spacing from the right of the image
    // With an icon height of 150, the offset is 100. The subtitle baseline sits at top + 100, the
    // title one title size above it, and subtitle2 1.2 subtitle sizes below it.
    val verticalOffset = (bookIcon.height * iconScale) / 1.5f // moves up the text

    canvas.drawBitmap(
        bookIcon,
        null,
        RectF(left, top, left + iconSize, top + bookIcon.height * iconScale),
        null
    )

    canvas.drawText(title, textLeft, top + verticalOffset - titlePaint.textSize, titlePaint)
    canvas.drawText(subtitle, textLeft, top + verticalOffset, subtitlePaint)
    canvas.drawText(subtitle2, textLeft, top + verticalOffset + subtitlePaint.textSize * 1.2f, subtitlePaint)
    val offSet = w * 0.1f
    // For w = 1080, left = 324, so the left arch starts at 324 − 108 − 108 = 108.
    val reviewLeftArchOffset = left - 0.8f * iconSize- offSet

    // The right arch follows the measured width of the title only; the subtitle widths are not
    // considered.
    val reviewRightArchOffset = textLeft + titlePaint.measureText(title) + offSet
    // Each arch keeps its native bitmap width but is squeezed to 70% of its height.
    canvas.drawBitmap(reviewLeftArchBitmap, null, RectF(reviewLeftArchOffset, top, reviewLeftArchOffset + reviewLeftArchBitmap.width, top + reviewLeftArchBitmap.height * 0.7f), null)
    canvas.drawBitmap(reviewRightArchBitmap, null, RectF(reviewRightArchOffset, top, reviewRightArchOffset + reviewRightArchBitmap.width, top + reviewRightArchBitmap.height * 0.7f), null)

    val offSet3 = h * 0.02f
    // With w = 1080, starScale is 67.5 px per side and the step is 67.5 + 21.6 = 89.1. The stars
    // span x = 324 to 747.9 and begin 38.4 px (2% of h) below the icon.
    repeat(5) {
        val offSet4 = w * 0.02f
        val reviewLeft = left + (starScale +offSet4)* it
        val reviewRight = reviewLeft + starScale
        val reviewTop = top + bookIcon.height * iconScale+offSet3
        val reviewBottom = reviewTop + starScale

        canvas.drawBitmap(star, null, RectF(reviewLeft, reviewTop, reviewRight, reviewBottom), null)

    }

}

@Composable
@Preview(showBackground = true)
fun OnboardingConversationsScreenPreview() {

    // The preview places the screen over a cropped background image with padding, centred
    // vertically.
    Column(
        modifier = Modifier
            .paint(
                painterResource(id = R.drawable.background_v8),
                contentScale = ContentScale.Crop
            )
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.padding2x), vertical = dimensionResource(R.dimen.padding4x)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        OnboardingConversationsScreen()
    }

}

/**
 * Passes the picture and size to the named closure and applies the result to this draw scope.
 */
private fun androidx.compose.ui.graphics.drawscope.ContentDrawScope.drawPictureContent(picture: Picture, width: Int, height: Int) =
    OnboardingConversationsScreenOnboardingConversationsScreenModifierClosure1x1(picture, width, height)(this)

/**
 * Passes the strings, context and picture to the named closure and runs the result in this
 * coroutine scope.
 */
private suspend fun kotlinx.coroutines.CoroutineScope.shareOnboardingPicture(ratingAndReviews: String, context: Context, picture: Picture, title: String, topTextTitle: String, topTextSubtitle: String) =
    OnboardingConversationsScreenOnboardingConversationsScreenClosure1x2x1(ratingAndReviews, context, picture, title, topTextTitle, topTextSubtitle)(this)

/**
 * Builds the named closure from this scope and the setter, then invokes it immediately.
 */
private fun kotlinx.coroutines.CoroutineScope.onShareClick(setShareInProgress: (Boolean) -> Unit) =
    OnboardingConversationsScreenConversationAnswerClosure2x1x1(this, setShareInProgress)()
