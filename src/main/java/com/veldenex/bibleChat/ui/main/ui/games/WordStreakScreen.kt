/*
 * Renders a word-streak results screen in Compose. WordStreakScreen gets a Hilt view model,
 * collects its state and passes it to WordStreakContent inside the theme. WordStreakContent lays a
 * round indicator, whose action navigates up through the view's navigator, over a column that
 * holds StatsPanel. StatsPanel pages horizontally through the guesser stats, one GuesserStatCard
 * per entry, and each card shows an avatar plus its optional name and stats text.
 */
package com.veldenex.bibleChat.ui.main.ui.games

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.theme.BibleChatTheme
import com.veldenex.bibleChat.ui.theme.LocalAppColors

@Composable
fun WordStreakScreen() {
    // hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, so the same instance
    // is returned across recompositions.
    val viewModel: WordStreakViewModel = hiltViewModel()
    // Collection runs only while the lifecycle is at least STARTED, and each new emission
    // recomposes the content with the latest state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    BibleChatTheme(false) {
        WordStreakContent(
            uiState = state,
        )
    }
    BackHandler(enabled = false) {}
}

@Composable
fun StatsPanel(
    stats: Stats,
    modifier: Modifier = Modifier
) {
    // The page count is a lambda the pager reads, so it follows the current size of guesserStats;
    // an empty list gives zero pages and no cards.
    val pagerState = rememberPagerState(pageCount = { stats.guesserStats.size })

    // The 80dp horizontal content padding narrows each page, so neighbouring cards stay partly
    // visible at the edges.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 80.dp)
    ) { page ->
        GuesserStatCard(
            guesserStat = stats.guesserStats[page]
        )
    }
}

@Composable
fun GuesserStatCard(
    guesserStat: GuesserStat,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Modifier order matters here: the first padding spaces the card from the page edges, clip
        // comes before background so the fill gets rounded corners, and the second padding insets
        // the content, so the 150dp minimum height applies inside that inset.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = dimensionResource(R.dimen.padding))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius)))
                .background(LocalAppColors.current.cardBackground)
                .padding(dimensionResource(R.dimen.padding2x))
                .heightIn(min = 150.dp),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(guesserStat.avatar),
                contentDescription = "",
                modifier = Modifier
                    .padding(vertical = dimensionResource(R.dimen.padding))
                    .size(40.dp),
                tint = LocalAppColors.current.iconTint
            )
            // A null name or stats string leaves out that Text entirely instead of showing a blank
            // line.
            guesserStat.name?.let { name ->
                Text(
                    text = name,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.themeContrastColor)
                )
            }
            guesserStat.stats?.let { stats ->
                Text(
                    text = stats,
                    color = colorResource(R.color.themeContrastColor)
                )
            }
        }
    }
}

@Composable
fun WordStreakContent(
    uiState: WordStreakState,
    modifier: Modifier = Modifier
) {
    // The navigator is looked up from the Android view that hosts this composition; the round
    // indicator's trailing action calls navigateUp on it.
    val navigator = ViewNavigation.findNavigator(LocalView.current)
    val roundPlaceholder = rememberSaveable {
        ""
    }

    Box(
        modifier = modifier
    ) {
        // A null currentRound is shown as round 0.
        RoundIndicator(
            uiState.currentRound ?: 0,
            RoundIndicatorStyle.Plain,
            { Text(text = roundPlaceholder) },
            null,
            0,
        ) {
            navigator.navigateUp()
        }
        Column {
            // Remaining height is split 3:1 above and below the stats panel
            Spacer(modifier = Modifier.weight(3f))

            StatsPanel(
                stats = uiState.stats
            )

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
