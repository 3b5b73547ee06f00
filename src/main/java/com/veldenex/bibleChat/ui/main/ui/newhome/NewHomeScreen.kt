/*
 * Builds the Home tab from HomeViewModel's LiveData: a greeting with the user's name, then the
 * Create, Ask and Discover quick actions in that order, each shown as a tappable line of text. A
 * tap passes the quick action, the name of its row and the shared DashboardViewModel to
 * onQuickActionClick, which starts the chat.
 */
package com.veldenex.bibleChat.ui.main.ui.newhome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel
import com.veldenex.bibleChat.ui.main.ui.home.HomeViewModel

// NewHomeFragment's content (missing in the tree; written from its call): the greeting and the quick actions of the
// Home tab, a tap starting the quick action's chat as on HomeFragment.
@Composable
fun NewHomeScreen(homeViewModel: HomeViewModel, sharedViewModel: DashboardViewModel) {
    // The Unit key runs init once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { homeViewModel.init() }
    // Until the LiveData emits, the name is the empty default, so the greeting is first formatted
    // without a name.
    val username = homeViewModel.username.observeAsState("").value
    // Each row's label later becomes the category argument of onQuickActionClick; orEmpty turns a
    // list that has not been emitted yet into no items.
    val rows = listOf(
        "Create" to homeViewModel.quickActionsCreateList.observeAsState().value.orEmpty(),
        "Ask" to homeViewModel.quickActionsAskList.observeAsState().value.orEmpty(),
        "Discover" to homeViewModel.quickActionsDiscoverList.observeAsState().value.orEmpty()
    )
    // The column scrolls as a whole because its children are not lazy; padding is applied after
    // verticalScroll, so it scrolls along with the content.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding))
    ) {
        CommonText(text = stringResource(R.string.home_welcome_name, username), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // Row order decides display order, and every action becomes one clickable text.
        rows.forEach { (category, quickActions) ->
            quickActions.forEach { quickAction ->
                CommonText(
                    text = quickAction.title,
                    modifier = Modifier.clickable { homeViewModel.onQuickActionClick(quickAction, category, sharedViewModel) }
                )
            }
        }
    }
}
