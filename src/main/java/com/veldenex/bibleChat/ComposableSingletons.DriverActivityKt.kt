/*
 * Holds one composable lambda that shows the loading screen, kept as a reusable instance.
 */
package com.veldenex.bibleChat

import androidx.compose.runtime.Composable
import com.veldenex.bibleChat.ui.base.compose.LoadingScreen

internal object `ComposableSingletons$DriverActivityKt` {
	internal var lambda_1: @Composable() () -> Unit = @Composable() {
		LoadingScreen()
	}
}
