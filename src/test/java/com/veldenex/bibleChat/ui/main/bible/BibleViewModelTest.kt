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
        // Loads NKJV's books directly, so the first shown() sees NKJV even if an earlier test
        // switched to NIV.
        com.veldenex.bibleChat.data.service.BibleService.getInstance().run { loadBooks(bibles.first { it.abbreviation == "NKJV" }) }
        model = BibleViewModel()
        model.loadBible()
        shown()
    }

    // Waits for the view model's work on Dispatchers.IO, running the main looper meanwhile.
    private fun shown(): BibleUiState.Success {
        // Bounded at 20 s with 20 ms pauses; Success only appears once the IO work posts back to
        // the main thread.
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
    fun aVerseLinkOpensItsChapterAtTheVerse() {
        // The link's last segment is verse 2, which gives focusedVersePosition 1. Positions count
        // from 0 in the chapter's verse list, which starts at verse 1.
        model.loadFromUri("com.basmo.biblechat://bible/Exodus/2/2")
        var state = shown()
        assertEquals("Exodus 2", state.selectedBook)
        assertEquals(1, state.focusedVersePosition)
        assertTrue(texts(state).first().contains("Exodus 2:1"))

        // Verse 1 gives position 0.
        model.loadFromUriByVerse("Genesis 2:1")
        state = shown()
        assertEquals("Genesis 2", state.selectedBook)
        assertEquals(0, state.focusedVersePosition)
    }
}
