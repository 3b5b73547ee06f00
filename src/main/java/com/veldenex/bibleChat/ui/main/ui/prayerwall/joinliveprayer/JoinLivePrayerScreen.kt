/*
 * Builds a full-screen live prayer feed: a vertical pager of prayer cards on black, with an
 * optional swipe-up hint overlay and a button to join the conversation. JoinLivePrayerScreen
 * connects a Hilt view model. It collects uiState, calls onEnter once with the window insets,
 * passes each one-off effect to handleEffect, and calls onDispose with the host activity when the
 * screen leaves composition. Every user input goes up as a PrayerAction through one actionSink
 * into viewModel.onAction. The body also reports the visible page back so the view model knows
 * which prayer is current. Each card's expanded and reaction-picker flags live only in that page's
 * own composition.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.joinliveprayer

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import com.veldenex.bibleChat.ui.base.compose.bottomBarPadding
import com.veldenex.bibleChat.ui.base.compose.rememberWindowInsetsState
import com.veldenex.bibleChat.ui.base.compose.screenPadding
import com.veldenex.bibleChat.ui.base.compose.topBarPadding
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.ActionItem
import com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer.CircleIconButton
import com.veldenex.bibleChat.ui.theme.AppTheme

@Composable
fun JoinLivePrayerScreen() {
    val viewModel: JoinLivePrayerViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()

    // The same insets object goes to both onEnter and every handleEffect call, so both see one
    // consistent inset state.
    val windowInsets = LocalView.current.rememberWindowInsetsState()
    val context = LocalView.current.context
    // The safe cast gives null when the host is not a DashboardActivity, and onDispose then
    // receives null.
    val activity = LocalActivity.current as? DashboardActivity

    // Keyed on Unit, so onEnter runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEnter(windowInsets)
    }

    DisposableEffect(Unit) {
        onDispose { viewModel.onDispose(activity) }
    }

    // Collection runs as long as the screen is composed and is cancelled with it. It restarts only
    // if viewModel.effects returns a different flow instance.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { effect ->
            viewModel.handleEffect(effect, windowInsets, context)
        }
    }

    AppTheme(true) {
        JoinLivePrayerContent(
            uiState = uiState,
            actionSink = viewModel::onAction,
        )
    }
}

/**
 * A pass-through to JoinLivePrayerBody. isHandRaised defaults to false, and JoinLivePrayerScreen
 * does not pass it, so that is the value used from the screen.
 */
@Composable
fun JoinLivePrayerContent(
    uiState: JoinLivePrayerUiState,
    actionSink: (PrayerAction) -> Unit,
    isHandRaised: Boolean = false,
    modifier: Modifier = Modifier,
) {
    JoinLivePrayerBody(
        uiState = uiState,
        isHandRaised = isHandRaised,
        actionSink = actionSink,
        modifier = modifier,
    )
}

@Composable
fun JoinLivePrayerBody(
    uiState: JoinLivePrayerUiState,
    isHandRaised: Boolean,
    actionSink: (PrayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is a local mirror of uiState.showSwipeHint, compared with == true, so any value other
    // than true hides the hint.
    var swipeUpHintVisible by remember { mutableStateOf(false) }

    // The mirror updates only when showSwipeHint changes. Tapping the hint sends an action instead
    // of clearing this flag, so the hint stays until the view model changes showSwipeHint.
    LaunchedEffect(uiState.showSwipeHint) {
        swipeUpHintVisible = uiState.showSwipeHint == true
    }

    // The pager calls the pageCount lambda again as it reads state, so the page count follows
    // uiState.pageCount(isHandRaised) without recreating the pager.
    val pagerState =
        rememberPagerState(
            initialPage = 0,
            pageCount = {
                uiState.pageCount(isHandRaised)
            },
        )
    // Keyed on both the page and isLoading, so the current page is sent again when loading
    // finishes. For example, page 0 is reported a second time after the first load even if the
    // user never swiped.
    LaunchedEffect(pagerState.currentPage, uiState.isLoading) {
        actionSink(PrayerAction.UpdateCurrentPage(pagerState.currentPage))
    }

    Box(
        modifier = modifier.background(Color.Black),
    ) {
        // beyondViewportPageCount = 1 keeps one extra page composed past the visible one, so the
        // next card is ready during a swipe.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageSize = PageSize.Fill,
            beyondViewportPageCount = 1,
        ) { index ->
            val currentPrayer = uiState.listItems?.getOrNull(index)
            // getOrNull leaves a page blank instead of throwing when listItems is null or the
            // pager reports more pages than the list holds.
            if (currentPrayer != null) {
                PrayerCard(
                    state = currentPrayer,
                    messages = uiState.messages,
                    isHandRaised = isHandRaised,
                    actionSink = actionSink,
                )
            }
        }

        // The hint is drawn after the pager so it sits on top, and its full-size clickable Box
        // catches taps meant for the cards.
        if (swipeUpHintVisible) {
            SwipeUpHint(
                onClick = { actionSink(PrayerAction.OnPrayerSwipeUpHintDismissed) },
            )
        }

        // The button is the last child, so it draws above both the pager and the hint and stays
        // tappable while the hint shows.
        CircleIconButton(
            icon = Icons.Filled.Add,
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .topBarPadding()
                    .padding(16.dp),
            containerColor = Color.White.copy(alpha = 0.1f),
            enabled = true,
            contentColor = Color.White,
            onClick = { actionSink(PrayerAction.JoinConversation) },
        )
    }
}

/**
 * All four values use the same 2000 ms tween with Restart, so they loop together. The hand rises
 * from a 550 px to a 350 px offset while turning from -50° to -30°. The circle starts near the
 * hand and fades from fully opaque to transparent.
 */
@Composable
fun SwipeUpHint(onClick: () -> Unit) {
    val infiniteTransition = rememberInfiniteTransition(label = "swipe_animation")

    val handTranslationY by infiniteTransition.animateFloat(
        initialValue = 550f,
        targetValue = 350f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(2000, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Restart,
            ),
        label = "handTranslationY",
    )

    val handRotation by infiniteTransition.animateFloat(
        initialValue = -50f,
        targetValue = -30f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(2000, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Restart,
            ),
        label = "handRotation",
    )

    // The circle travels from 480 px to -1400 px, much farther than the hand, so it pulls ahead of
    // the hand and leaves toward the top while fading.
    val circleTranslationY by infiniteTransition.animateFloat(
        initialValue = 480f,
        targetValue = -1400f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(2000, easing = EaseInOut),
                repeatMode = RepeatMode.Restart,
            ),
        label = "circleTranslationY",
    )

    val circleAlpha by infiniteTransition.animateFloat(
        initialValue = 1f, // Start fully visible
        targetValue = 0f, // Fade out
        animationSpec =
            infiniteRepeatable(
                animation = tween(2000),
                repeatMode = RepeatMode.Restart,
            ),
        label = "circleAlpha",
    )

    // The whole overlay is clickable, so a tap anywhere dismisses the hint.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .clickable { onClick() },
    ) {
        // Dim background
        Spacer(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.7f)),
        )

        Text(
            stringResource(R.string.prayerWall_swipeUpToSeeNextPrayer),
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .bottomBarPadding()
                    .padding(bottom = 100.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        Icon(
            painter = painterResource(R.drawable.ic_hand),
            contentDescription = "",
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .size(70.dp)
                    .graphicsLayer {
                        translationY = handTranslationY
                        rotationZ = handRotation
                    },
            tint = Color.White,
        )

        // Touch circle moving up with the hand
        Spacer(
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .graphicsLayer {
                        // graphicsLayer comes before background and size in the chain, so the
                        // translation and alpha apply to the drawn 80 dp circle.
                        translationY = circleTranslationY
                        alpha = circleAlpha
                    }
                    .background(Color.LightGray.copy(alpha = 0.5f), CircleShape)
                    .size(80.dp),
        )
    }
}

/**
 * Shows one prayer: a clipped background image with scrollable prayer info, a reaction picker
 * overlay, a row of counts and actions, and a reply list shown while expanded.
 */
@Composable
fun PrayerCard(
    state: PrayerItemState,
    messages: ImmutableList<*>,
    isHandRaised: Boolean,
    actionSink: (PrayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Neither flag has a remember key, so neither resets when state changes. They are lost only
    // when the page leaves composition.
    val isExpanded = remember { mutableStateOf(false) }

    val isLiked = remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
    ) {
        Box(
            modifier =
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)),
        ) {
            // The image uses the first background's thumb and falls back to an empty url when
            // backgrounds is empty.
            BackgroundImage(
                url = state.backgrounds.firstOrNull()?.thumb ?: "",
                placeholderColor = Color.Black.copy(alpha = 0.5f),
            )

            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
            ) {
                item {
                    PrayerInfo(state = state, isHandRaised = isHandRaised)
                }
            }

            // The picker sits in the same Box after the list, so it overlays the prayer. It opens
            // from the Favorite action, and dismissing it clears isLiked.
            ReactionsPicker(
                visible = isLiked.value,
                onReactionSelected = { actionSink(PrayerAction.React(it)) },
                onDismiss = { isLiked.value = false },
            )
        }

        // The count sums all reaction counts and is recomputed only when state changes. For
        // example, reactions {a=2, b=3} give 5, and a null map gives 0.
        val reactionCount =
            remember(state) {
                state.reactions?.values?.sum() ?: 0
            }

        // The list is rebuilt on each recomposition. Only the Favorite and Share items get click
        // handlers, and Share is the only one that sends an action upward.
        val actions =
            persistentListOf(
                ActionItem(
                    icon = ImageVector.vectorResource(R.drawable.ic_prayer_hands),
                    text = (state.praying).toString(),
                    onClick = null,
                ),
                ActionItem(
                    icon = Icons.Filled.Favorite,
                    text = (reactionCount).toString(),
                    onClick = { isLiked.value = true },
                ),
                ActionItem(
                    icon = Icons.Filled.Email,
                    text = (state.comments_count).toString(),
                    onClick = null,
                ),
                ActionItem(
                    icon = Icons.Filled.Share,
                    text = "Share",
                    onClick = {
                        actionSink(PrayerAction.ShareClick)
                    },
                ),
            )

        // fillMaxHeight(0.12f) gives the row 12% of the card's height constraint. The clickable
        // modifier on the whole row is what opens the reply list.
        ActionRow(
            actions = actions,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .fillMaxHeight(0.12f)
                    .bottomBarPadding()
                    .clickable {
                        isExpanded.value = true
                    },
        )

        if (isExpanded.value) {
            // A null realMessages becomes an empty persistent list, so ReplyList always receives a
            // list.
            ReplyList(
                replies = state.realMessages?.toImmutableList() ?: persistentListOf(),
                messages = messages,
                onSendMessage = { actionSink(PrayerAction.SendMessage(it)) },
                onMessageReaction = { actionSink(PrayerAction.ReactToMessage(it)) },
                onDismissCallback = { isExpanded.value = false },
                onClickMic = { actionSink(PrayerAction.StartVoiceRecording) },
                inputField = {
                    InputTextFieldAtoms(prayer = state)
                },
            )
        }
    }
}

/**
 * Shows the prayer header. When a hand is raised and a title exists, the title replaces the
 * display name as the heading and the "prayer for" line is hidden. Otherwise the heading is
 * displayName and the "prayer for" line is formatted with displayName.
 */
@Composable
fun PrayerInfo(
    state: PrayerItemState,
    isHandRaised: Boolean,
    modifier: Modifier = Modifier,
) {
    // Decided once for this card: show the title instead of the display name
    val showTitle = remember { isHandRaised && state.title.isNotEmpty() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // With spacedBy(16.dp), this 48 dp spacer puts the info block 64 dp below the top of the
        // list.
        Spacer(modifier = Modifier.height(48.dp))

        PrayerInfoAtom(
            description = state.prayer_description,
            title = if (showTitle) state.title else state.displayName,
            imageUrl = state.imageURL,
            modifier = Modifier.screenPadding(),
            prayerFor = stringResource(R.string.prayerWall_prayerFor, state.displayName),
            showPrayerFor = !showTitle,
        )
    }
}
