/*
 * Builds a paged form for requesting a prayer. RequestPrayerScreen connects a Hilt view model's
 * state and actions to RequestPrayer, and pops the navigation back stack whenever the view model
 * emits an event. RequestPrayer hosts a horizontal pager: page 0 holds the prayer text field, and
 * every later page shows a list holding the name field. The top close button steps back one page
 * or sends Back, and the bottom button steps forward or, on the last page, sends
 * SubmitButtonClick. Edits flow up as SetPrayer and SetName actions, and the state passed back
 * down drives the fields and the button's enabled flag.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.requestprayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import com.basmo.BibleChat.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.veldenex.bibleChat.ui.theme.BibleChatTheme

@Composable
fun RequestPrayerScreen() {
    val viewModel = hiltViewModel<RequestPrayerViewModel>()
    // Collection stops while the lifecycle is below its active state, so the form only recomposes
    // from state updates received while the screen is visible.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // The nav controller is looked up from the hosting Android view, so this composable has to sit
    // inside a view that a navigation controller can be found from.
    val navController = LocalView.current.findNavController()

    // Every emitted event pops the back stack, whatever its value, and the effect restarts only if
    // the events object itself changes.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect {
            navController.popBackStack()
        }
    }

    BibleChatTheme(false) {
        // Actions are forwarded straight to the view model's perform method, so RequestPrayer
        // stays free of view model and navigation types.
        RequestPrayer(
            state = state.value,
            onAction = viewModel::perform,
        )
    }
}

@Composable
fun QueueNoticeButton(
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // The colour is cached per enabled value, so disabled text is white at half opacity and
    // enabled text is fully opaque.
    val textColor = remember(enabled) {
        if (enabled) Color.White else Color.White.copy(alpha = 0.5f)
    }
    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The 56dp minimum height keeps the button the same size whether or not it is enabled, and
        // the disabled container keeps the interactive colour at 60% opacity.
        Button(
            onClick = onClick,
            modifier = Modifier.heightIn(min = 56.dp),
            enabled = enabled,
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.interactiveColor),
                disabledContainerColor = colorResource(R.color.interactiveColor).copy(alpha = 0.6f),
            ),
        ) {
            Text(
                text = stringResource(R.string.prayerWall_submitButton),
                color = textColor,
            )
        }
        // This notice is shown under the button on every page, not only on the final submit step.
        Text(
            text = stringResource(R.string.prayerWall_yourPrayerWillBeAddedToQueue),
            color = colorResource(R.color.themeContrastColor).copy(alpha = 0.5f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
fun PrayerInputField(
    title: String,
    text: String,
    isTextTooLong: Boolean,
    onTextChange: (String) -> Unit,
    onFocusRequested: () -> Unit,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int,
) {
    // The requester is remembered so that the same instance attached by the modifier below is the
    // one asked for focus.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs each time the field enters composition. Focus is requested first,
    // then the caller's callback runs, so NameField's scroll happens once the field has focus.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        onFocusRequested()
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = title,
            color = colorResource(R.color.primaryTextColor),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The field is fully controlled: it shows only the text passed in, so typing appears only
        // after onTextChange updates the state that comes back down.
        TextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                lineHeight = dimensionResource(R.dimen.text_normalPlus).value.sp,
            ),
            placeholder = {
                Text(
                    text = stringResource(R.string.prayerWall_prayerBodyPlaceHolder)
                )
            },
            maxLines = maxLines,
            minLines = minLines,
            shape = RoundedCornerShape(14.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = colorResource(R.color.themeContrastColor),
                unfocusedTextColor = colorResource(R.color.themeContrastColor),
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = colorResource(R.color.themeColor).copy(alpha = 0.1f),
                cursorColor = colorResource(R.color.themeColor),
                errorCursorColor = colorResource(R.color.interactiveColorV2),
                focusedIndicatorColor = colorResource(R.color.interactiveColorV2).copy(alpha = 0.7f),
                unfocusedIndicatorColor = colorResource(R.color.themeContrastColor).copy(alpha = 0.1f),
            ),
        )
        // The counter appears only when the caller flags the text as too long and shows the
        // current length, for example 205 against 200.
        if (isTextTooLong) {
            // The limit shown to the user is fixed at 200 characters
            Text(
                text = stringResource(
                    R.string.prayerWall_characterLimit,
                    text.length,
                    200
                ),
                color = colorResource(R.color.primaryTextColor),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
fun NameField(
    state: RequestPrayerState,
    onAction: (RequestPrayerAction) -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
) {
    // The name is never flagged as too long, so the character counter never appears for this
    // field.
    PrayerInputField(
        title = stringResource(R.string.prayerWall_nameFieldTitle),
        text = state.name,
        isTextTooLong = false,
        onTextChange = { name ->
            onAction(RequestPrayerAction.SetName(name))
        },
        onFocusRequested = {
            scope.launch {
                // Scrolling to item 0 brings the name field back to the top of the list when it
                // takes focus, which matters when the keyboard opens and shrinks the visible area.
                listState.animateScrollToItem(0)
            }
        },
        maxLines = 2,
        minLines = 2,
    )
}

@Composable
fun RequestPrayerForm(
    listState: LazyListState,
    state: RequestPrayerState,
    onAction: (RequestPrayerAction) -> Unit,
    scope: CoroutineScope,
) {
    // The list state comes from RequestPrayer, so NameField and this list scroll the same state
    // object.
    LazyColumn(
        state = listState,
    ) {
        item {
            NameField(
                state = state,
                onAction = onAction,
                scope = scope,
                listState = listState,
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RequestPrayer(
    state: RequestPrayerState,
    onAction: (RequestPrayerAction) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The page count is read through a lambda, so the pager follows state.pageCount when it
    // changes.
    val pagerState = rememberPagerState { state.pageCount }
    // The keys rebuild the derived value when the prayer, the name or the page changes, so the
    // button's enabled flag always matches the current page's field.
    val isNextEnabled by remember(state.prayer, state.name, pagerState.currentPage) {
        derivedStateOf {
            // On page 0 a prayer made only of spaces counts as blank and disables the button; on
            // any other page only a non-blank name enables it.
            if (pagerState.currentPage == 0) state.prayer.isNotBlank() else state.name.isNotBlank()
        }
    }

    // Page 0 flags the prayer as too long above 200 characters, does nothing extra when focused
    // and shows at least 6 lines; every other page renders RequestPrayerForm.
    Scaffold(
        modifier = Modifier
            .background(colorResource(R.color.themeColor))
            .padding(horizontal = 16.dp)
            // Navigation bar padding only applies while the keyboard is hidden
            .then(if (!WindowInsets.isImeVisible) Modifier.navigationBarsPadding() else Modifier),
        topBar = {
            BackButton(
                pagerState = pagerState,
                scope = scope,
                onAction = onAction,
            )
        },
        bottomBar = {
            QueueNoticeButton(
                onClick = {
                    if (pagerState.currentPage < pagerState.pageCount - 1) {
                        // With a page count of 2, a click on page 0 animates to page 1 because 0 <
                        // 1, and a click on page 1 fails the check and submits.
                        scope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    } else {
                        // Submission is only sent from the last page, so the prayer and name have
                        // both been passed through the enabled check before this action is
                        // reached.
                        onAction(RequestPrayerAction.SubmitButtonClick)
                    }
                },
                enabled = isNextEnabled,
            )
        },
        containerColor = colorResource(R.color.themeColor),
    ) { padding ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(padding),
        ) { page ->
            if (page == 0) PrayerInputField(stringResource(R.string.prayerWall_prayerFieldTitle), state.prayer, state.prayer.length > 200, { onAction(RequestPrayerAction.SetPrayer(it)) }, {}, minLines = 6) else
            RequestPrayerForm(
                listState = listState,
                state = state,
                onAction = onAction,
                scope = scope,
            )
        }
    }
}

@Composable
private fun BackButton(
    pagerState: PagerState,
    scope: CoroutineScope,
    onAction: (RequestPrayerAction) -> Unit,
) {
    IconButton(
        onClick = {
            if (pagerState.currentPage > 0) {
                // Leaving a later page animates back one page and keeps the user inside the form.
                scope.launch {
                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                }
            } else {
                // Only page 0 sends Back, so closing from a later page needs one click per page.
                onAction(RequestPrayerAction.Back)
            }
        },
    ) {
        // A close icon is used for both stepping back a page and leaving, and its content
        // description is the same in both cases.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Back to Prayer Wall",
        )
    }
}
