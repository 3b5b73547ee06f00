/*
 * Draws one page of a two-page pager under a small handle bar. Page 0 shows a single-choice option
 * list, and any other page shows a back arrow, a title, a free-text field and, while showDialog is
 * true, a dialog holding SpiritualGoalBottomSheetBody. The caller passes in every piece of state
 * as a MutableState holder, so the selected key, the typed text and the dialog flag outlive page
 * switches and are shared with the dialog body. A selection on page 0 writes savedKey, which the
 * text page compares with whyUseBibleChatKey to choose what the field is given. Going back hides
 * the keyboard and clears focus before scrolling the pager back one page.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.main.ui.shared.QuestionInputField
import com.veldenex.bibleChat.ui.main.ui.shared.QuestionSelectionScreen
import com.veldenex.bibleChat.ui.main.ui.shared.SelectionOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The function only reads and writes the holders it is given, so changing any of their values from
 * outside recomposes this page with the new state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SpiritualGoalPageContent(
    innerPadding: PaddingValues,
    page: Int,
    whyUseBibleChatKey: String,
    whyUseBibleChatValue: String,
    selectionOptions: MutableState<List<SelectionOption>>,
    savedKey: MutableState<String>,
    coroutineScope: CoroutineScope,
    savedInput: MutableState<String>,
    pagerState: PagerState,
    showDialog: MutableState<Boolean>,
    uiState: SpiritualGoalUiState,
    onSaveClick: (String, String) -> Unit
) {
    
    Column(
        modifier = Modifier.padding(innerPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Handle bar at the top of the sheet
        Surface(
            modifier = Modifier.fillMaxWidth(0.1f).padding(top = dimensionResource(R.dimen.smallPadding)).height(4.dp),
            shape = RoundedCornerShape(30),
            color = Color.Black.copy(alpha = 0.3f)
        ) {}

        // Every page number other than 0 takes the else branch; with a page count of two, that
        // branch is page 1.
        if (page == 0) {
            // A click stores the item's key, then rebuilds the list so that only entries with that
            // key are marked selected. For example, clicking B in [A selected, B, C] yields [A, B
            // selected, C]. If two entries share a key, both are marked.
            QuestionSelectionScreen(
                title = stringResource(R.string.onboardingV7_useBibleChatFor_title),
                question = stringResource(R.string.onboardingV7_useBibleChatFor_description),
                options = selectionOptions.value,
                onSelectionClick = { item, _ ->
                    savedKey.value = item.key
                    selectionOptions.value =
                        selectionOptions.value.map { it.copy(isSelected = it.key == item.key) }
                }
            )
        } else {

            // Composition locals can only be read during composition, so both controllers are
            // captured here for use inside the click lambda below.
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusManager = LocalFocusManager.current
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.padding2x)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // The keyboard controller can be null, hence the safe call; focus is
                        // dropped before the pager leaves the text page.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        // animateScrollToPage is a suspend function, so it has to run in the
                        // supplied coroutine scope rather than directly in the click handler.
                        coroutineScope.launch {
                            savedInput.value = savedInput.value
                            // From page 1 this scrolls to page 0, the selection list.
                            pagerState.animateScrollToPage(pagerState.currentPage - 1)
                        }
                    },
                    tint = colorResource((R.color.themeContrastColor))
                )

                CommonText(
                    text = "Renew spiritual path",
                    fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
                    fontWeight = FontWeight.Bold
                )

                // This fixed-width spacer sits opposite the arrow, so SpaceBetween keeps the title
                // roughly centred in the row.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.padding2x)))
            }
            // When the chosen key equals whyUseBibleChatKey, the field is passed
            // whyUseBibleChatValue instead of savedInput.value. Edits still reach savedInput
            // through onTextChange.
            QuestionInputField(
                title = "Share with us what you're going through. We believe the Bible can offer comfort and guidance.",
                savedInput = if (whyUseBibleChatKey == savedKey.value) whyUseBibleChatValue else savedInput.value,
                onTextChange = { input ->
                    savedInput.value = input
                }
            )

            // Dismissing the dialog clears the flag. The body gets the same key and input holders
            // this page writes, so it sees the current selection and text.
            if (showDialog.value) {
                BasicAlertDialog(
                    onDismissRequest = { showDialog.value = false },
                    modifier = Modifier.clip(RoundedCornerShape(10))
                ) {
                    SpiritualGoalBottomSheetBody(uiState, onSaveClick, showDialog, savedKey, savedInput)
                }
            }


        }
    }
}
