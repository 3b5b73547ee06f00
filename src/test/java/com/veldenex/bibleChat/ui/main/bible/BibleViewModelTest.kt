package com.veldenex.bibleChat.ui.main.bible

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.ui.main.ui.bible.BibleUiState
import com.veldenex.bibleChat.ui.main.ui.bible.BibleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The Bible reader's view model on BibleService reading the Firestore stand-in's seed (NKJV/NIV, Genesis and Exodus,
// two chapters of two verses each).
@RunWith(RobolectricTestRunner::class)
class BibleViewModelTest {

    private lateinit var model: BibleViewModel

    @Before
    fun setUp() {
        PrefsManager.createApplicationInstance(ApplicationProvider.getApplicationContext())

        // The app's singletons outlive a test: start each on NKJV, Genesis 1
        PrefsManager.getInstance().setBibleBookName("Genesis")
        PrefsManager.getInstance().setBibleBookChapter(1)
        com.veldenex.bibleChat.data.service.BibleService.getInstance().run { loadBooks(bibles.first { it.abbreviation == "NKJV" }) }
        model = BibleViewModel()
        model.loadBible()
        shown()
    }

    // Waits for the view model's work on Dispatchers.IO, running the main looper meanwhile.
    private fun shown(): BibleUiState.Success {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.uiState.value
            if (state is BibleUiState.Success) return state
            Thread.sleep(20)
        }
        throw AssertionError("no verses shown: ${model.uiState.value}")
    }

    private fun texts(state: BibleUiState.Success) = state.verses.map { it.content }

    @Test
    fun choosingATranslationBookAndChapterShowsItsVerses() {
        val first = shown()
        assertEquals(listOf("NKJV", "NIV"), first.bibles.map { it.abbreviation })
        assertEquals(listOf("Genesis", "Exodus"), first.books.map { it.name })

        model.onChangeBibleClick(first.bibles.first { it.abbreviation == "NIV" })
        assertEquals("NIV", shown().translation)

        model.updateBibleBook(first.books.first { it.name == "Exodus" }, 2)
        val state = shown()
        assertEquals("NIV", state.translation)
        assertEquals("Exodus 2", state.selectedBook)
        assertEquals(listOf("Stand-in text of Exodus 2:1 in NIV.", "Stand-in text of Exodus 2:2 in NIV."), texts(state))
        assertEquals("Exodus", PrefsManager.getInstance().getBibleBookName())
        assertEquals(2, PrefsManager.getInstance().getBibleBookChapter())
    }

    @Test
    fun nextAndPreviousChapterCrossBooks() {
        val books = shown().books
        model.updateBibleBook(books.first { it.name == "Genesis" }, 2)
        assertEquals("Genesis 2", shown().selectedBook)

        model.skipNext() // from Genesis' last chapter
        assertEquals("Exodus 1", shown().selectedBook)
        assertEquals("Stand-in text of Exodus 1:1 in NKJV.", texts(shown()).first())

        model.skipBack() // from chapter 1 of Exodus
        assertEquals("Genesis 2", shown().selectedBook)

        model.skipBack()
        assertEquals("Genesis 1", shown().selectedBook)
        model.skipNext()
        assertEquals("Genesis 2", shown().selectedBook)
    }

    @Test
    fun aVerseLinkOpensItsChapterAtTheVerse() {
        model.loadFromUri("com.basmo.biblechat://bible/Exodus/2/2")
        var state = shown()
        assertEquals("Exodus 2", state.selectedBook)
        assertEquals(1, state.focusedVersePosition)
        assertTrue(texts(state).first().contains("Exodus 2:1"))

        model.loadFromUriByVerse("Genesis 2:1")
        state = shown()
        assertEquals("Genesis 2", state.selectedBook)
        assertEquals(0, state.focusedVersePosition)
    }
}
