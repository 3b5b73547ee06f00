/*
 * Renders the prayer-wall screen where the user picks one prayer from a list or types a custom
 * one. SelectPrayerScreen gets a Hilt view model and collects two streams from it: its state, for
 * drawing, and its one-off prayerFlow events, for showing and hiding the keyboard. It then hands
 * the state and the view model's onAction to SelectPrayerContent. That composable draws everything
 * from SelectPrayerState and reports every tap or text change back as a SelectPrayerAction, so the
 * view model owns both the selection and the input text. SelectPrayerOptionButton draws one row of
 * the list and takes its title from either a literal string or a string resource id.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.selectprayer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.Button
import com.veldenex.bibleChat.ui.base.compose.rememberWindowInsetsState
import com.veldenex.bibleChat.ui.base.compose.safeAreaPadding

@Composable
fun SelectPrayerScreen() {
    // Scoped by Hilt to the nearest ViewModelStoreOwner, so the same view model and its state
    // survive recomposition.
    val viewModel = hiltViewModel<SelectPrayerViewModel>()
    // collectAsState recomposes this screen on every new state, and reading it through 'by' always
    // yields the latest value.
    val state by viewModel.state.collectAsState()

    val view = LocalView.current
    // Held here so the event collector below can drive the keyboard without the view model ever
    // touching the view.
    val windowInsetsState = view.rememberWindowInsetsState()

    // Keyed on the flow instance, so collection starts once when the screen enters composition and
    // is cancelled when it leaves. It restarts only if the view model exposes a different flow
    // object.
    LaunchedEffect(viewModel.prayerFlow) {
        viewModel.prayerFlow.collect { action ->
            when (action) {

                // Show the keyboard
                is SelectPrayerFlow.ShowKeyboard -> windowInsetsState.showKeyboard()

                // Hide the keyboard
                is SelectPrayerFlow.HideKeyboard -> windowInsetsState.hideKeyboard(
                    action.onComplete
                )
            }
        }
    }

    // Passing a method reference keeps SelectPrayerContent free of the view model; it needs only a
    // state value and a lambda.
    SelectPrayerContent(state = state, onAction = viewModel::onAction)
}

/**
 * Lays out a top bar with a close icon, a scrolling body with the section title, detail and option
 * list, and a bottom bar that switches between a text input and an action button.
 */
@Composable
fun SelectPrayerContent(state: SelectPrayerState, onAction: (SelectPrayerAction) -> Unit) {
    Scaffold(
        modifier = Modifier
            .background(color = colorResource(id = R.color.themeColor))
            .padding(horizontal = 16.dp)
            .safeAreaPadding(),
        topBar = {
            SimpleTopAppBar(
                title = null,
                actions = {
                    ActionIcon(
                        image = ImageVector.vectorResource(id = R.drawable.ic_x),
                        onClick = {
                            onAction(SelectPrayerAction.Dismiss)
                        }
                    )
                }
            )
        },
        bottomBar = {
            if (state.customPrayerText != null) {
                // A non-null customPrayerText, even an empty one, switches the bottom bar to
                // custom-prayer mode, and this input replaces the button. Edits and send are
                // forwarded as actions, so the field shows whatever text the view model writes
                // back into state.
                MessageInput(
                    text = state.customPrayerText,
                    onTextChanged = { amendSentPrayerText ->
                        onAction(
                            SelectPrayerAction.CustomPrayerTextChanged(
                                amendSentPrayerText
                            )
                        )
                    },
                    onSend = { onAction(SelectPrayerAction.RequestPrayer(it)) })
            } else {
                // Null text means choose-from-list mode: a white sheet with rounded top corners
                // and a shadow holds the single action button.
                Surface(
                    shadowElevation = 10.dp,
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = 24.dp,
                        topEnd = 24.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    ),
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 0.dp)
                        .fillMaxWidth()
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .background(color = Color.White)
                            .padding(vertical = 31.dp)
                    ) {
                        // The label follows isAuthenticatedAndUnlocked. The button stays disabled
                        // while selectedPrayerOption is null, that is, until an option is tapped.
                        Button(
                            modifier = Modifier.padding(horizontal = 28.dp),
                            text = if (state.isAuthenticatedAndUnlocked) "Next" else "Login",
                            enabled = state.selectedPrayerOption != null,
                            onClick = {

                            },
                        )
                    }
                }
            }
        },
        containerColor = colorResource(R.color.themeColor),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // weight(1f) gives this column all height left in the outer column after the
            // Scaffold's innerPadding. Its verticalScroll lets the title, detail and list scroll
            // together when they don't fit.
            Column(
                modifier = Modifier
                    .verticalScroll(state = rememberScrollState(), enabled = true)
                    .padding(32.dp, 16.dp, 32.dp, 16.dp)
                    .weight(1f)
            ) {
                Text(text = state.prayerWallSection.title)
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    modifier = Modifier.align(Alignment.Start),
                    text = state.prayerWallSection.detail
                )
                Spacer(modifier = Modifier.height(24.dp))
                // A LazyColumn inside a verticalScroll parent needs a bounded height, because
                // Compose rejects infinite height constraints for nested scrolling lists; the
                // fixed 256.dp supplies one, and longer lists scroll inside it. A row is drawn as
                // selected when its option == selectedPrayerOption, and the highlight moves only
                // after the view model publishes the new selection.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier.height(256.dp),
                    content = {
                        itemsIndexed(items = state.prayerList) { index, option ->
                            SelectPrayerOptionButton(
                                option = option,
                                selected = state.selectedPrayerOption == option,
                                index = index,
                                onClick = {
                                    onAction(
                                        SelectPrayerAction.SelectPrayerOption(
                                            option
                                        )
                                    )
                                },
                                modifier = Modifier
                            )
                        }
                    })
            }
        }
    }
}

/**
 * The whole rounded surface is clickable. Selection changes only the border: 1.5.dp in the
 * interactive colour when selected, 1.dp in gray otherwise.
 */
@Composable
fun SelectPrayerOptionButton(
    option: SelectPrayerOption,
    selected: Boolean,
    index: Int,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Surface(
        color = colorResource(id = R.color.background2),
        modifier = modifier
            .fillMaxWidth(1f)
            .clickable { onClick() },
        shape = RoundedCornerShape(24.dp),
        border = BorderStroke(
            width = if (selected) 1.5.dp else 1.dp,
            color = if (selected) colorResource(id = R.color.interactiveColorV2) else Color(0xFF525252),
        ),
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(
                start = 24.dp,
                top = 12.dp,
                end = 24.dp,
                bottom = 12.dp,
            )
        ) {
            // The title is resolved by its StringResource subtype. StringValue shows its literal
            // value, and StringId is looked up with stringResource for the current locale. Any
            // other subtype draws no text, leaving an empty padded row.
            if (option.title is StringResource.StringValue) {
                Text(
                    text = option.title.value,
                    color = PrayerWallTheme2.primaryAlpha20,
                    style = MaterialTheme2.typography.body
                )
            } else if (option.title is StringResource.StringId) {
                Text(
                    text = stringResource(id = option.title.stringId),
                    color = PrayerWallTheme2.primaryAlpha20,
                    style = MaterialTheme2.typography.body
                )
            }
        }
    }
}
