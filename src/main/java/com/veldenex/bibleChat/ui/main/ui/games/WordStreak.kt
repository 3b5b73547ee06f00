package com.veldenex.bibleChat.ui.main.ui.games

import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.Navigation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// What WordStreakScreen needs (the word games' classes of another version are missing): its state, view model,
// round header and navigator (its colours: ui.theme's LocalAppColors).

/** One player's card of the streak: avatar, name and a line of figures. */
data class GuesserStat(@DrawableRes val avatar: Int, val name: String?, val stats: String?)

data class Stats(val guesserStats: List<GuesserStat> = emptyList())

data class WordStreakState(val currentRound: Int? = null, val stats: Stats = Stats())

// No word game is played in this version, so the streak has no round and no figures yet
@HiltViewModel
class WordStreakViewModel @Inject constructor() : ViewModel() {
    val state: StateFlow<WordStreakState> = MutableStateFlow(WordStreakState())
}

enum class RoundIndicatorStyle { Plain }

/** A game's header: a button that leaves it, its title and, when it has rounds, the current one. */
@Composable
fun RoundIndicator(
    round: Int,
    style: RoundIndicatorStyle,
    title: @Composable () -> Unit,
    trailing: (@Composable () -> Unit)?,
    rounds: Int,
    onClose: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = null) }
        title()
        if (rounds > 0) Text("$round / $rounds")
        trailing?.invoke()
    }
}

object ViewNavigation {
    fun findNavigator(view: View): NavController = Navigation.findNavController(view)
}
