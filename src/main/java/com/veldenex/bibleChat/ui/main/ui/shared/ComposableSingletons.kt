package com.veldenex.bibleChat.ui.main.ui.shared

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.veldenex.bibleChat.R

/**
 * Placeholder text of the question input, shown in the theme contrast color at 70% opacity.
 */
internal val lambda_1: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.pmf_placeholder),
        color = colorResource(R.color.themeContrastColor).copy(alpha = 0.7f),
    )
}
