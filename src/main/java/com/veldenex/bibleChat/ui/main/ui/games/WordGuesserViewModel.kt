package com.veldenex.bibleChat.ui.main.ui.games

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlin.random.Random

data class WordGuesserUiState(
    val message: String? = null,
    val won: Boolean? = null,
    val loading: Boolean = false,
    val guesses: List<String> = emptyList(),
    val guessText: String = "",
    val solution: String = "",
    val attempts: Int = 0,
)

/**
 * Guess the hidden Bible word in [MAX_GUESSES] tries: a guess must have the word's length; the game is won when a
 * guess equals the solution and lost when the tries run out. [reset] starts another try at the same word
 * (counted in attempts), [lose] gives the word up and moves to a new one.
 */
class WordGuesserViewModel(
    private val words: List<String> = WORDS,
    private val random: Random = Random.Default,
) : ViewModel() {
    private val _state = MutableStateFlow(WordGuesserUiState(solution = words.random(random)))
    val state: StateFlow<WordGuesserUiState> = _state

    fun updateGuess(text: String) {
        if (_state.value.won != null) return
        _state.update { it.copy(guessText = text.filter { c -> c.isLetter() }.uppercase().take(it.solution.length), message = null) }
    }

    fun tryGuess(text: String) {
        val state = _state.value
        if (state.won != null) return
        val guess = text.uppercase()
        if (guess.length != state.solution.length) {
            _state.update { it.copy(message = "The word has ${state.solution.length} letters") }
            return
        }
        val guesses = state.guesses + guess
        val won = when {
            guess == state.solution -> true
            guesses.size >= MAX_GUESSES -> false
            else -> null
        }
        _state.update { it.copy(guesses = guesses, guessText = "", won = won, message = null) }
    }

    fun reset() {
        _state.update { WordGuesserUiState(solution = it.solution, attempts = it.attempts + 1) }
    }

    fun lose() {
        _state.update { WordGuesserUiState(solution = words.random(random), message = "The word was ${it.solution}") }
    }

    companion object {
        const val MAX_GUESSES = 6
        val WORDS = listOf("GRACE", "FAITH", "PSALM", "ANGEL", "MOSES", "JONAH", "PEACE", "DAVID")
    }
}
