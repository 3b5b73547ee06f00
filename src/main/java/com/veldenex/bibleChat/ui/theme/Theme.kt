package com.veldenex.bibleChat.ui.theme

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

/** A screen's scaffold on the given background colour. */
@Composable
fun BibleChatScaffold(modifier: Modifier = Modifier, @ColorRes scaffoldBackgroundColorRes: Int, content: @Composable (PaddingValues) -> Unit) =
    Scaffold(modifier = modifier, containerColor = colorResource(scaffoldBackgroundColorRes), content = content)
