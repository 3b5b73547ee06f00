/*
 * Provides a titled multi-line text input for a question, plus a preview that renders it with
 * sample text. QuestionInputField keeps the text in local state seeded from savedInput and shows
 * the title above an outlined field. It reports every change to the caller through onTextChange.
 */
package com.veldenex.bibleChat.ui.main.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.TextH1 as AppText
import androidx.compose.ui.unit.dp
/**
 * Space above the title that separates the whole input block from whatever comes before it.
 */
private val ContentTopPadding = 24.dp

@Composable
fun PreviewQuestionInputScreen() {
    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.padding3x))
            .background(colorResource(R.color.background2))
    ) {
        QuestionInputField("Share with us what you're going through. We believe the Bible can offer comfort and guidance.", "Life",
        onTextChange = {
        })

    }
}

@Composable
fun QuestionInputField(title : String, savedInput : String, onTextChange : (String) -> Unit) {

    // Keyed on savedInput, so passing a different saved value resets the text to that value and
    // drops local edits. Passing an equal value keeps what the user has typed.
    var input     by remember(savedInput) { mutableStateOf(savedInput) }
    val focusRequester = remember { FocusRequester() }

    // Reports each change of the input to the caller
    LaunchedEffect(input) {
        // Also runs at first composition, so the caller gets the seeded savedInput back straight
        // away, before any typing.
        onTextChange(input)
    }

    Column(
        modifier = Modifier
            .padding(top = ContentTopPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        AppText(
            text = title,
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.padding2x))
        )
        // minLines = 6 keeps the field six lines tall even when it is empty, and
        // RoundedCornerShape(16) sets the corners as a percentage of the field's size, not in dp.
        // The font size reuses the dp dimension's number as sp, so a 16dp resource becomes 16sp
        // and follows the user's font scale. Focused and unfocused colors are the same, so focus
        // changes neither the container nor the border; the border is the contrast color at 10%
        // alpha.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.padding4x))
                .focusRequester(focusRequester),

            value = input,
            onValueChange = {
                input = it
            },

            textStyle = TextStyle(fontSize = dimensionResource(R.dimen.text_normalPlus).value.sp),

            placeholder = {},

            minLines = 6,

            shape = RoundedCornerShape(16),

            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colorResource(R.color.themeContrastColor),
                unfocusedTextColor = colorResource(R.color.themeContrastColor),

                focusedContainerColor = colorResource(R.color.background2),
                unfocusedContainerColor = colorResource(R.color.background2),

                cursorColor = colorResource(R.color.text1),

                focusedBorderColor = colorResource(R.color.themeContrastColor).copy(alpha = 0.1f),
                unfocusedBorderColor = colorResource(R.color.themeContrastColor).copy(alpha = 0.1f)
            )
        )
    }
}
