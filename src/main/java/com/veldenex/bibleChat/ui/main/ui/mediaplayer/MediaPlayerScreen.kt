/*
 * Connects the media player view model to its Compose content. State is collected as Compose state
 * and rendered, user actions go back through onAction, and one-off effects are collected and
 * handled using insets remembered from the hosting fragment.
 */
package com.veldenex.bibleChat.ui.main.ui.mediaplayer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import unnamed.LocalFragment
import unnamed.MediaPlayerContent
import unnamed.MediaPlayerEffect
import unnamed.MediaPlayerViewModel
import unnamed.handleMediaPlayerEffect
import unnamed.rememberWindowInsets

@Composable
fun MediaPlayerScreen() {
	val viewModel = hiltViewModel<MediaPlayerViewModel>()
	val insets = rememberWindowInsets(LocalFragment.current)

	val state by viewModel.stateFlow.collectAsState()

	val handleEffect: (MediaPlayerEffect) -> Unit = { effect -> handleMediaPlayerEffect(effect, insets) }

	// Keyed on Unit, so the collector starts once when the screen enters composition and is
	// cancelled when it leaves.
	LaunchedEffect(Unit) {
		viewModel.effects.collect { handleEffect(it) }
	}

	MediaPlayerContent(
		state = state,
		modifier = Modifier.fillMaxSize(),
		handleEvent = viewModel::onAction
	)
}
