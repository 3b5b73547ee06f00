/*
 * A word-guessing game screen in Jetpack Compose: state from a view model flows down into
 * stateless composables, and user actions flow back to that view model through callbacks. A hidden
 * text field captures keystrokes, which appear in a row of letter tiles below the rows of earlier
 * guesses, and a checkmark icon submits the current text. Tiles for submitted guesses are colored
 * by comparing each letter with the solution. The nullable won flag decides the outcome overlay:
 * true shows a win animation, false shows a button that either retries or reveals the solution,
 * and null shows neither.
 */
package com.veldenex.bibleChat.ui.main.ui.games

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButtonStyle
import com.veldenex.bibleChat.ui.theme.AppTextStyle
import com.veldenex.bibleChat.ui.theme.AppTheme
import com.veldenex.bibleChat.ui.theme.LocalAppColors
import com.veldenex.bibleChat.ui.theme.StyledText

@Composable
fun WordGuesserScreen() {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the game state
    // survives recomposition and configuration changes.
    val viewModel: WordGuesserViewModel = viewModel()
    val uiState by viewModel.state.collectAsState()
    val feedback = feedbackFor(LocalView.current)
    val context = LocalContext.current

    // The effect is keyed on the message value, so a toast appears only when the message changes,
    // and the same text posted twice in a row shows once.
    LaunchedEffect(uiState.message) {
        uiState.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    // This also runs on first composition with the initial won value, which may be null.
    LaunchedEffect(uiState.won) {
        feedback.onResult(uiState.won, context)
    }

    AppTheme(false) {
        WordGuesserContent(
            uiState = uiState,
            updateGuess = viewModel::updateGuess,
            tryGuess = viewModel::tryGuess,
            reset = viewModel::reset,
            lose = viewModel::lose,
            modifier = Modifier.fillMaxSize()
        )
    }

}

@Composable
fun WordGuesserContent(
    uiState: WordGuesserUiState,
    updateGuess: (String) -> Unit,
    tryGuess: (String) -> Unit,
    reset: () -> Unit,
    modifier: Modifier,
    lose: () -> Unit,
) {
    // One requester is shared by the hidden input and the guess list, so tapping the list can
    // refocus the field and bring the keyboard back.
    val focusRequester = remember { FocusRequester() }
    // The list state is hoisted here because GuessInput and GuessList both scroll the same list.
    val lazyListState = rememberLazyListState()

    // Focus the hidden input right away so the keyboard opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = modifier
            .padding(horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin))
            .padding(vertical = dimensionResource(id = R.dimen.padding2x)),
    ) {
        GuessInput(
            uiState,
            updateGuess,
            focusRequester,
            lazyListState
        )

        // The click has no indication, so a tap just refocuses the hidden field with no ripple.
        GuessList(
            uiState,
            lazyListState,
            Modifier
                .align(Alignment.Center)
                .clickable(interactionSource = null, indication = null) {
                    focusRequester.requestFocus()
                }
        )

        GuessHistoryItem(
            uiState,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = dimensionResource(id = R.dimen.padding))
                .fillMaxWidth(),
            tryGuess
        )

        // Inside a Box, later children draw on top, so the loading overlay covers the game.
        if (uiState.loading) {
            LoadingIndicator(textRes = R.string.loading)
        }

        // The else branch covers null, a round still in progress, which shows neither overlay.
        when (uiState.won) {
            true -> {
                WinAnimation(Modifier.align(Alignment.Center))
            }

            false -> {
                ResultPanel(
                    uiState,
                    reset,
                    Modifier
                        .offset(y = 8.dp)
                        .width(200.dp)
                        .align(Alignment.BottomCenter),
                    lose
                )
            }

            else -> {}
        }
    }
}

@Composable
fun GuessInput(
    uiState: WordGuesserUiState,
    updateGuess: (String) -> Unit,
    focusRequester: FocusRequester,
    lazyListState: LazyListState
) {
    val keyboardVisible = rememberKeyboardVisibility()
    val focusManager = LocalFocusManager.current

    // Clearing focus when the keyboard hides triggers the field's onFocusChanged, which empties
    // the guess. When the keyboard shows, index guesses.size is the live input row that follows
    // the submitted guesses.
    LaunchedEffect(keyboardVisible.value) {
        if (!keyboardVisible.value) {
            focusManager.clearFocus()
        } else {
            lazyListState.scrollToItem(uiState.guesses.size)
        }
    }

    val guessWord = uiState.guessText

    // Invisible field that only captures keyboard input for the letter tiles.
    BasicTextField(
        value = guessWord,
        onValueChange = { updateGuess(it) },
        modifier = Modifier
            .alpha(0f)
            .size(1.dp)
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                if (!focusState.isFocused) {
                    // Losing focus throws away partial typing, so hiding the keyboard after typing
                    // "AB" resets the text to "".
                    updateGuess("")
                }
            },
    )
}

@Composable
fun GuessList(
    uiState: WordGuesserUiState,
    listState: LazyListState,
    modifier: Modifier
) {
    val guessCount = uiState.guesses.size
    // Keyed on the count, so every submitted guess scrolls to the last item, the input row at
    // index guessCount.
    LaunchedEffect(guessCount) {
        listState.scrollToItem(uiState.guesses.size)
    }

    LazyColumn(
        modifier,
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(uiState.guesses) { guess ->
            GuessLetterRow(word = guess, guessWord = uiState.solution, isWord = true)
        }
        // The trailing row echoes what is being typed and stays neutral because isWord is false.
        item {
            GuessLetterRow(word = uiState.guessText, guessWord = uiState.solution, isWord = false)
        }
    }
}

@Composable
fun GuessHistoryItem(
    uiState: WordGuesserUiState,
    modifier: Modifier,
    tryGuess: (String) -> Unit,
) {
    // The text and checkmark share one color that follows the outcome: correct, incorrect, or
    // primary while undecided.
    val fgColor = when (uiState.won) {
        true -> {
            LocalAppColors.current.correct
        }
        false -> {
            LocalAppColors.current.incorrect
        }
        null -> {
            LocalAppColors.current.primary
        }
    }
    Row(modifier) {

        GuessText(uiState.guessText, color = fgColor)

        Spacer(Modifier.weight(1f))

        Icon(
            painter = painterResource(id = R.drawable.checkmark_icon),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clickable(interactionSource = null, indication = null) {
                    // The raw text is passed as-is; any checking happens in the callback.
                    tryGuess.invoke(uiState.guessText)
                },
            tint = fgColor,
        )

    }
}

@Composable
fun GuessLetterRow(word: String, guessWord: String, isWord: Boolean, modifier: Modifier = Modifier) {
    // The letters below are remembered without their own key, so key(word) restarts the group
    // whenever the word changes and forces them to be recomputed instead of staying stale.
    key(word) {
        Row(modifier) {
            // The tile count follows the solution's length, not the word's. For solution "GRACE"
            // and word "HOPE", the tiles are H, O, P, E and one blank. Extra letters in a longer
            // word are dropped.
            for (i in guessWord.indices) {
                val letter = remember { if (i < word.length) word[i] else ' ' }
                // For solution "GRACE" and guess "CRANE", the tiles are C misplaced, R correct, A
                // correct, N incorrect, E correct. contains ignores letter counts, so a repeated
                // letter can be marked misplaced more than once, and comparisons are
                // case-sensitive.
                val bg = when {
                    !isWord -> LocalAppColors.current.neutral
                    letter == guessWord[i] -> LocalAppColors.current.correct
                    guessWord.contains(letter) -> LocalAppColors.current.misplaced
                    else -> LocalAppColors.current.incorrect
                }
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(bg)
                        .weight(1f)
                        .heightIn(max = 50.dp)
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Padded positions get an empty tile with no text.
                    if (i < word.length) {
                        StyledText(
                            text = word[i].toString(),
                            style = AppTextStyle.Title,
                            color = colorResource(id = R.color.themeColor)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ResultPanel(uiState: WordGuesserUiState, reset: () -> Unit, modifier: Modifier, lose: () -> Unit) {
    // With attempts 0 or 1 the button says "Try again" and calls reset. At 2 or more it shows the
    // solution with a close icon and calls lose. remember is keyed on attempts, so the choice is
    // recomputed each time attempts changes.
    val max = 2
    val canTry = remember(uiState.attempts) { uiState.attempts < max }
    val label = if (canTry) "Try again" else "Solution: ${uiState.solution}"
    val action = if (canTry) reset else lose

    AppButton(
        text = label,
        modifier = modifier,
        style = AppButtonStyle.Secondary,
        color = LocalAppColors.current.primary,
        icon = {
            Icon(
                imageVector = if (canTry) Icons.Filled.Refresh else Icons.Filled.Close,
                contentDescription = null,
            )
        },
        onClick = action,
    )
}
