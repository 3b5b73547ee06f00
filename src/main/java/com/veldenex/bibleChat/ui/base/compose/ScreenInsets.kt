package com.veldenex.bibleChat.ui.base.compose

import android.view.View
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a screen's content clear of the status and navigation bars. */
fun Modifier.screenPadding(): Modifier = systemBarsPadding()

/** Keeps a screen's content clear of the system bars, cut-outs and the keyboard. */
fun Modifier.safeAreaPadding(): Modifier = safeDrawingPadding()

/** Shows and hides the keyboard of the window that holds [view]. */
class WindowInsetsState(private val view: View) {
    fun showKeyboard() {
        ViewCompat.getWindowInsetsController(view)?.show(WindowInsetsCompat.Type.ime())
    }

    fun hideKeyboard(onComplete: () -> Unit) {
        ViewCompat.getWindowInsetsController(view)?.hide(WindowInsetsCompat.Type.ime())
        onComplete()
    }
}

@Composable
fun View.rememberWindowInsetsState(): WindowInsetsState = remember(this) { WindowInsetsState(this) }

/** Clear of the status bar. */
fun Modifier.topBarPadding(): Modifier = statusBarsPadding()

/** Clear of the navigation bar. */
fun Modifier.bottomBarPadding(): Modifier = navigationBarsPadding()
