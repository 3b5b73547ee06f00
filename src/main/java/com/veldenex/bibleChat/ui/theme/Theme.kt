package com.veldenex.bibleChat.ui.theme

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

/** The app's Compose theme: Material 3, light unless told otherwise. */
@Composable
fun BibleChatTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) =
    MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)

/** A screen's scaffold on the given background colour. */
@Composable
fun BibleChatScaffold(modifier: Modifier = Modifier, @ColorRes scaffoldBackgroundColorRes: Int, content: @Composable (PaddingValues) -> Unit) =
    Scaffold(modifier = modifier, containerColor = colorResource(scaffoldBackgroundColorRes), content = content)
