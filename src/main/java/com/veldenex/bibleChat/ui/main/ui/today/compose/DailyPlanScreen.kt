/*
 * Shows the day's task cards from TodayViewModel's state as a vertical pager, with a bottom sheet
 * for sharing a card as an image. Each page is either the spiritual-meter mood question or a text
 * card offering share, Bible links, chat and Continue. Continue records progress in the view
 * model, then either scrolls on or marks the plan complete and navigates through the fragment
 * listener. The share sheet hosts DailyPlanShareItem, which records the card's drawing into a
 * Picture and turns it into a bitmap, with drawBottomRow supplying the footer.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel
import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanFragmentListener
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.SpiritualMeterUiState
import com.veldenex.bibleChat.utils.ShareUtils
import com.veldenex.bibleChat.utils.compose.SpiritualMeterComponent
import kotlinx.coroutines.launch

/**
 * The day's cards one a page: Continue marks the card done and moves on; the last one left ends the day's plan.
 * How-you-feel asks the mood on the spiritual meter; a card's share opens the share sheet with the card's picture.
 */
@Composable
fun DailyPlanScreen(todayViewModel: TodayViewModel, dailyPlanFragmentListener: DailyPlanFragmentListener) {
    val uiState by todayViewModel.todayUiStateFlow.collectAsState()
    val cards = uiState.data.cards
    // The start page is clamped because expandedElementIndex can be -1 when no card is open; -1
    // becomes page 0. With no cards, maxOf keeps the range at 0..0, since coerceIn throws when the
    // minimum exceeds the maximum.
    val pagerState = rememberPagerState(uiState.expandedElementIndex.coerceIn(0, maxOf(cards.size - 1, 0))) { cards.size }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The share column's handler gets this flag; the sheet's dismiss callback sets it back to
    // false.
    val showBottomSheet = remember { mutableStateOf(false) }
    // Set to true before the next-page handler is launched, and passed to that handler along with
    // the pager state.
    val isClickInProgress = remember { mutableStateOf(false) }
    val handleNextClick: (Int) -> Unit = { page ->
        isClickInProgress.value = true
        scope.launch { DailyPlanScreenDailyPlanVerticalPagerHandleNextClickClosure1x1(pagerState, page, cards, context, isClickInProgress)(this) }
    }
    VerticalPager(pagerState, Modifier.fillMaxSize().background(colorResource(R.color.themeColor))) { page ->
        val task = cards[page]
        val type = getDailyTaskType(task.type)
        val verse = task.data?.verse.orEmpty()
        if (type == DailyTaskType.howYouFeel) {
            // Keyed on task.id, so the meter's state resets for a different card; it starts from
            // the stored mood, or empty when there is none.
            val spiritualMeterUiState = remember(task.id) { mutableStateOf(SpiritualMeterUiState(spiritualOption = task.data?.mood.orEmpty())) }
            SpiritualMeterComponent(spiritualMeterUiState.value, true, stringResource(R.string.personalisedJourney_howYouFeel_description),
                onSelectedOption = DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x1(task, todayViewModel, spiritualMeterUiState),
                onSlide = DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x2x1(spiritualMeterUiState),
                onNextButtonClick = DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x3x1(handleNextClick, page, isClickInProgress))
        } else Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                DailyPlanIconAndText(painterResource(type.icon), stringResource(type.welcomeTitle), Color.Transparent)
                Spacer(Modifier.weight(1f))
                Column(Modifier.clickable(onClick = DailyPlanScreenDailyPlanVerticalPagerClosure4x1x1x5(task, context, showBottomSheet)), horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(painterResource(R.drawable.ic_share), stringResource(R.string.share))
                    Text(stringResource(R.string.share), fontSize = 10.sp)
                }
            }
            Text(task.preview.title, color = colorResource(R.color.themeContrastColor), fontWeight = FontWeight.Bold)
            AutoBibleSearchText(task.data?.content.orEmpty(), { dailyPlanFragmentListener.goToBible(it) }, todayViewModel)
            // The verse is always shown when present, but is clickable only if the Bible holds
            // that verse.
            if (verse.isNotEmpty()) Text(verse, Modifier.clickable(enabled = todayViewModel.checkIfBibleWithVerseExists(verse)) { dailyPlanFragmentListener.goToBible(verse) },
                colorResource(R.color.interactiveColor), fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button({ dailyPlanFragmentListener.goToChat(task.data?.content.orEmpty(), verse) }) { Text(stringResource(R.string.study_askQuestions)) }
                Button({
                    // Progress is updated first. The completion check below then counts this card
                    // as done by its id, because cards was captured in this composition and may
                    // not yet show the update.
                    todayViewModel.updateProgress(task)
                    if (cards.all { it.completed() || it.id == task.id }) {
                        todayViewModel.setDailyPlanCompleted()
                        dailyPlanFragmentListener.goToCongratulations()
                    } else scope.launch { pagerState.animateScrollToPage((page + 1) % cards.size) }
                }) { Text(stringResource(R.string.onboarding_continue)) }
            }
        }
    }
    // The card shared is the one on the pager's current page; getOrNull keeps the sheet hidden
    // when that index has no card.
    if (showBottomSheet.value) cards.getOrNull(pagerState.currentPage)?.let { task ->
        DailyPlanShareBottomSheet(painterResource(getDailyTaskType(task.type).background), task.data?.content.orEmpty(), task.data?.verse.orEmpty(),
            dailyPlanFragmentListener) { showBottomSheet.value = false }
    }
}

/** The share sheet: a one-page pager holding the card's share picture. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyPlanShareBottomSheet(backgroundImage: Painter, content: String, verse: String, dailyPlanFragmentListener: DailyPlanFragmentListener, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismiss) {
        HorizontalPager(rememberPagerState(pageCount = DailyPlanScreenDailyPlanShareBottomSheetClosure1x1x2),
            pageContent = { DailyPlanScreenDailyPlanShareBottomSheetClosure1x1x3(backgroundImage, content, verse, dailyPlanFragmentListener)(this, it) })
    }
}

/** The card's text over its background, recorded into a picture; Share hands it on as a bitmap with the bottom row. */
@Composable
fun DailyPlanShareItem(backgroundImage: Painter, content: String, verse: String, dailyPlanFragmentListener: DailyPlanFragmentListener) {
    val context = LocalContext.current
    // Remembered so the same Picture survives recomposition; the draw step records into it and
    // Share reads the latest recording.
    val picture = remember { Picture() }
    val shareInProgress = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val subtitle = stringResource(R.string.bible_chat)
    Column(Modifier.padding(24.dp), Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally) {
        // drawWithCache recomputes width and height only when the size changes, while the draw
        // lambda runs on every draw.
        Box(Modifier.fillMaxWidth().aspectRatio(1f).drawWithCache {
            val width = size.width.toInt()
            val height = size.height.toInt()
            onDrawWithContent { DailyPlanScreenDailyPlanShareItemClosure1x1x1(picture, width, height)(this) }
        }.background(colorResource(R.color.themeContrastColor))) {
            Image(backgroundImage, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            Text(content, Modifier.align(Alignment.Center).padding(24.dp), Color.White, textAlign = TextAlign.Center)
        }
        Button({
            // Taps are ignored while a share is already in progress.
            if (!shareInProgress.value) {
                // onShare receives the bitmap built from the recorded picture, together with the
                // verse and subtitle handed to the bitmap step.
                dailyPlanFragmentListener.onShare(ShareUtils.createBitmapFromPicture(picture, null, false,
                    DailyPlanScreenDailyPlanShareItemBitmapClosure2x1(context, verse, subtitle)))
                scope.launch { DailyPlanScreenDailyPlanShareItemClosure1x3x1(shareInProgress)(this) }
            }
        }) { Text(stringResource(R.string.share)) }
    }
}

/** The shared picture's bottom row: the app's mark, the title and the subtitle under it. */
fun drawBottomRow(canvas: Canvas, context: Context, title: String, subtitle: String) {
    // Everything scales with the canvas width. For 1080 px, the icon is 135 px, the title text
    // 1080/22 ≈ 49.1 px and the subtitle 1080/28 ≈ 38.6 px.
    val iconSize = canvas.width / 8f
    val titlePaint = Paint().apply {
        color = android.graphics.Color.WHITE
        textSize = canvas.width / 22f
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    // Paint(titlePaint) copies the white color and antialiasing, then replaces the size and the
    // bold typeface.
    val subtitlePaint = Paint(titlePaint).apply { textSize = canvas.width / 28f; typeface = Typeface.DEFAULT }
    val left = canvas.width * 0.1f
    // The icon's bottom edge sits 5% of the height above the bottom: for a 1080 px square, top =
    // 1080 - 135 - 54 = 891.
    val top = canvas.height - iconSize - canvas.height * 0.05f
    // If the drawable cannot be loaded, the icon is skipped but both texts are still drawn.
    ContextCompat.getDrawable(context, R.drawable.img_bible_watermark)?.toBitmap()
        ?.let { canvas.drawBitmap(it, null, RectF(left, top, left + iconSize, top + iconSize), null) }
    // The text starts 0.2 icon widths past the icon (108 + 162 = 270 px in the example), with the
    // title baseline at the icon's vertical middle and the subtitle baseline 1.2 subtitle sizes
    // below it.
    canvas.drawText(title, left + iconSize * 1.2f, top + iconSize / 2, titlePaint)
    canvas.drawText(subtitle, left + iconSize * 1.2f, top + iconSize / 2 + subtitlePaint.textSize * 1.2f, subtitlePaint)
}
