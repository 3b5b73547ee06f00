/*
 * Shows the experiments screen. It gets an ExperimentsViewModel through Hilt and draws the view
 * model's state with ExperimentsContent inside a full-size Surface. It also turns the view model's
 * one-shot effects into toasts shown through the window insets state.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.experiments

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import unnamed.ExperimentEffect
import unnamed.ExperimentsViewModel
import unnamed.Material3Theme
import unnamed.rememberWindowInsetsState

@Composable
fun ExperimentsScreen() {
    val viewModel =
        hiltViewModel<ExperimentsViewModel>()
    val insets = LocalView.current.rememberWindowInsetsState()
    // Recomposes the screen each time the view model's state flow emits a new value.
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so effect collection starts once when the screen enters composition and is
    // cancelled when it leaves. It is not restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.effect.collect { on ->
            when (on) {
                ExperimentEffect.ToastSuccess -> insets.toast(
                    "updated successfully."
                )
                ExperimentEffect.ToastError -> insets.toast(
                    "updated failed."
                )
            }
        }
    }

    Material3Theme(false) {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            ExperimentsContent(state, viewModel)
        }
    }
}
