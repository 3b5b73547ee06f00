/*
 * Shows one prayer from the prayer wall with its darkened background thumbnail, profile section,
 * close button, like control, an action bar and an optional comment panel. SeePrayerScreen gets
 * the Hilt view model, collects its state, binds the hosting DashboardActivity while the screen is
 * in composition, and turns one-off effects into toasts or status bar changes. SeePrayerContent
 * renders a PrayerUiState and sends each data change back as a PrayerWallAction through
 * actionSink. It keeps only two local booleans, which open the reaction control and the comment
 * panel.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.seeprayer

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.veldenex.bibleChat.ui.main.DashboardActivity

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import androidx.activity.compose.LocalActivity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.core.view.WindowCompat
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.theme.AppTheme

@Composable
fun SeePrayerScreen() {
    val viewModel: SeePrayerViewModel = hiltViewModel()

    // Collect the unified UI state
    val uiState by viewModel.uiState.collectAsState()

    val view = LocalView.current
    // The !! throws if the composable is not hosted in an Activity, so this screen must run inside
    // one.
    val windowInsets = WindowCompat.getInsetsController(LocalActivity.current!!.window, view)

    val context = LocalContext.current
    // The safe cast gives null when the host is another Activity type, and the view model is then
    // bound to null.
    val activity = LocalActivity.current as? DashboardActivity

    // Keyed on Unit, so the activity is bound once on entering composition and cleared on leaving,
    // and the view model keeps no reference after the screen goes away.
    DisposableEffect(Unit) {
        viewModel.bindActivity(activity)
        onDispose { viewModel.bindActivity(null) }
    }

    // One-off UI effects emitted by the view model
    LaunchedEffect(viewModel.effects) {
        // Collection runs as long as this effect stays in composition. Effect types other than
        // toast and status bar colour fall to the else branch and are ignored.
        viewModel.effects.collect { effect ->
            when (effect) {
                is PrayerEffectUi.ShowToast -> {
                    Toast.makeText(context, effect.text, Toast.LENGTH_SHORT).show()
                }

                is PrayerEffectUi.SetStatusBarColor -> {
                    // true asks for dark status bar icons, suited to a light background behind
                    // them.
                    windowInsets.isAppearanceLightStatusBars = effect.isLight
                }

                else -> Unit
            }
        }
    }

    // The light theme is forced whatever the system setting is.
    AppTheme(darkTheme = false) {
        SeePrayerContent(
            uiState = uiState,
            actionSink = viewModel::onAction
        )
    }
}

@Composable
fun SeePrayerContent(
    uiState: PrayerUiState,
    actionSink: (PrayerWallAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Opens the comment panel below the action bar. It is plain remember state, so it resets to
    // closed when the content leaves composition.
    var commentsExpended by remember { mutableStateOf(false) }
    // Shared by the heart action, which toggles it, and ProfileActionSection, which reads it as
    // isLiked and can reset it.
    var expanded by remember { mutableStateOf(false) }

    Column(modifier = modifier.background(Color.Black)) {
        // Main Content
        Box(
            modifier = Modifier.weight(1f).padding(PaddingValues(end = 16.dp, bottom = 16.dp)),
            contentAlignment = Alignment.TopEnd
        ) {
            // Uses the thumb of the last background. If there are no backgrounds it passes an
            // empty string, and the image is darkened by a half-transparent black tint.
            CenterPrayerThumb(
                thumb = uiState.prayer.backgrounds.lastOrNull()?.thumb.orEmpty(),
                colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f), BlendMode.Darken)
            )

            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).padding(top = 24.dp)
            ) {
                item {
                    ProfileSection(uiState = uiState)
                }
            }

            CircleIconButton(
                icon = Icons.Filled.Close,
                modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(16.dp),
                containerColor = Color.White.copy(alpha = 0.1f),
                enabled = true,
                contentColor = Color.White,
                onClick = {
                    actionSink(PrayerWallAction.Deprayer)
                }
            )

            // onLoggedInUserApiCall sets expanded back to false, closing the like control.
            ProfileActionSection(
                isLiked = expanded,
                onLikeChange = { actionSink(PrayerWallAction.LikePrayer(it)) },
                onLoggedInUserApiCall = { expanded = false }
            )
        }

        // Adds up every reaction count, for example {a: 3, b: 2} gives 5, or 0 when reactions is
        // null. It is recalculated only when the prayer changes.
        val reactionCount = remember(uiState.prayer) {
            uiState.prayer.reactions?.values?.sum() ?: 0
        }
        // A click anywhere on the bar toggles the comment panel, in addition to the click handlers
        // set on single items.
        CommonPrayerActionBar(
            items = persistentListOf(
                ActionItem(ImageVector.vectorResource(R.drawable.ic_prayer_hands), uiState.prayer.praying.toString(), null),
                ActionItem(Icons.Filled.Favorite, reactionCount.toString(), {
                    expanded = !expanded
                }),
                ActionItem(Icons.Filled.Email, uiState.prayer.comments_count.toString(), null),
                ActionItem(Icons.Filled.Share, "Share", {
                    actionSink(PrayerWallAction.Share)
                })
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .fillMaxHeight(0.12f)
                .navigationBarsPadding()
                .clickable { commentsExpended = !commentsExpended }
        )

        if (commentsExpended) {
            // A null message list becomes an empty persistent list, so the panel still renders.
            val messages =
                uiState.prayer.realMessages?.toImmutableList()
                    ?: persistentListOf()
            // onCommentClick only closes the panel, while sending and deleting replies go to the
            // view model. The trailing lambda renders the profile section again inside the panel.
            MessageActionRow(
                messages = messages,
                replies = uiState.replies,
                onCommentTextChange = { actionSink(PrayerWallAction.UpdateMessageText(message = it)) },
                onDeleteClick = { actionSink(PrayerWallAction.DeleteReply(it)) },
                onCommentClick = { commentsExpended = false },
                onSendClick = { actionSink(PrayerWallAction.SendReply) }
            ) {
                ProfileSection(uiState = uiState)
            }
        }
    }
}
