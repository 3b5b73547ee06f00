/*
 * Drives one WordGuesserViewModel through a lost round, a replay won on the first try, and giving
 * up, reading its state after each call.
 */
package com.veldenex.bibleChat.ui.main.ui.games

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** WordGuesser's rules: letters only, word length, win on the solution, loss after the last try, try again, give up. */
class WordGuesserViewModelTest {

    @Test
    fun guessesWinOrLoseAndTryAgain() {
        val game = WordGuesserViewModel(listOf("GRACE"))
        // Dropping the digit and the symbols leaves "GRACEX", so the expected "GRACE" shows the
        // text is upper-cased and cut to the solution's five letters.
        game.updateGuess("gr4ace!x")
        assertEquals("GRACE", game.state.value.guessText)

        game.tryGuess("FAITH1".take(4))
        assertEquals("The word has 5 letters", game.state.value.message)
        assertEquals(emptyList<String>(), game.state.value.guesses)

        // Five misses leave the game open (won stays null). The sixth ends it lost, and a correct
        // guess after that is not recorded.
        repeat(5) { game.tryGuess("faith") }
        assertNull(game.state.value.won)
        game.tryGuess("PEACE")
        assertEquals(false, game.state.value.won)
        game.tryGuess("GRACE")
        assertEquals(6, game.state.value.guesses.size)

        game.reset()
        assertEquals(1, game.state.value.attempts)
        game.tryGuess("grace")
        assertEquals(true, game.state.value.won)
        assertEquals(listOf("GRACE"), game.state.value.guesses)

        game.lose()
        assertEquals("The word was GRACE", game.state.value.message)
        assertEquals(0, game.state.value.attempts)
    }
}
