/*
 * Exercises BibleSelectionDialog and BookSelectionDialog against a BibleViewModel, with their
 * listeners calling onChangeBibleClick and updateBibleBook. setUp fixes the app's singletons on
 * NKJV, Genesis 1, loads the model and waits for it. shown() polls uiState until it is Success.
 * The test picks NIV from the translation sheet, then Exodus and its second chapter from the book
 * sheet, and checks the model's state after each pick.
 */
package com.veldenex.bibleChat.ui.main.bible

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.createDriverActivitySingletons
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.bible.BibleSelectionDialog
import com.veldenex.bibleChat.ui.main.ui.bible.BibleUiState
import com.veldenex.bibleChat.ui.main.ui.bible.BibleViewModel
import com.veldenex.bibleChat.ui.main.ui.bible.BookSelectionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The translation and book/chapter bottom sheets, wired to BibleViewModel as the reader wires them.
@RunWith(RobolectricTestRunner::class)
class BibleSelectionDialogsTest {

    private lateinit var activity: DashboardActivity
    private lateinit var model: BibleViewModel

    @Before
    fun setUp() {
        createDriverActivitySingletons()
        activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        PrefsManager.createApplicationInstance(activity.applicationContext)

        // The app's singletons outlive a test: start each on NKJV, Genesis 1
        PrefsManager.getInstance().setBibleBookName("Genesis")
        PrefsManager.getInstance().setBibleBookChapter(1)
        com.veldenex.bibleChat.data.service.BibleService.getInstance().run { loadBooks(bibles.first { it.abbreviation == "NKJV" }) }
        // The model is created only after the prefs and BibleService are reset. Its first load is
        // awaited through shown(), so the test starts from a Success state.
        model = BibleViewModel()
        model.loadBible()
        shown()
    }

    private fun shown(): BibleUiState.Success {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // idle() runs posted main-thread work without moving the clock. The sleep gives
            // background loading time to finish between polls.
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.uiState.value
            if (state is BibleUiState.Success) return state
            Thread.sleep(20)
        }
        throw AssertionError("no verses shown: ${model.uiState.value}")
    }

    // Binds row i of the list the way the RecyclerView would, and returns its view.
    @Suppress("UNCHECKED_CAST")
    private fun row(list: RecyclerView, i: Int): View {
        // The adapter's own createViewHolder and bindViewHolder run, so any click listeners set
        // during binding are attached. The row is never laid out in the list.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)
        return holder.itemView
    }

    @Test
    fun pickingATranslationThenABookAndChapterShowsItsVerses() {
        val state = shown()
        // The dialog gets its own ArrayList copy of the state's bibles.
        val bibleDialog = BibleSelectionDialog(activity, object : BibleSelectionDialog.SelectionDialogListener {
            override fun onBibleSelected(bible: Bible) = model.onChangeBibleClick(bible)
            override fun onDismissAction() {}
        }, ArrayList(state.bibles))
        bibleDialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val bibles = bibleDialog.findViewById<RecyclerView>(R.id.actionList)!!
        // Two translations are expected. Row 1 is NIV, its title carrying the abbreviation in
        // brackets.
        assertEquals(2, bibles.adapter!!.itemCount)
        val niv = row(bibles, 1)
        assertTrue(niv.findViewById<TextView>(R.id.title)!!.text.contains("[NIV]"))
        niv.performClick()
        assertEquals("NIV", shown().translation)
        bibleDialog.dismiss()

        val bookDialog = BookSelectionDialog(activity, object : BookSelectionDialog.SelectionDialogListener {
            override fun onBibleChapterSelected(book: BibleBook, chapter: Int) = model.updateBibleBook(book, chapter)
            override fun onDismissAction() {}
        }, shown().books)
        // show is given the current book, Genesis. Row 1 of the book list is Exodus.
        bookDialog.show("Genesis")
        shadowOf(Looper.getMainLooper()).idle()
        val books = bookDialog.findViewById<RecyclerView>(R.id.actionList)!!
        val exodus = row(books, 1)
        assertEquals("Exodus", exodus.findViewById<TextView>(R.id.title)!!.text.toString())
        // The grid's starting visibility is recorded, not assumed. One tap must flip it, and a
        // second tap reopens it if the first closed it.
        val before = exodus.findViewById<RecyclerView>(R.id.chapterSelectionRV)!!.visibility
        exodus.performClick() // a tap on a book opens or closes its chapter grid
        // Row 1 is bound again after the click, so the new view reflects what the adapter now
        // holds rather than the old view's state.
        var chapters = row(books, 1).findViewById<RecyclerView>(R.id.chapterSelectionRV)!!
        assertEquals(if (before == View.VISIBLE) View.GONE else View.VISIBLE, chapters.visibility)
        if (chapters.visibility != View.VISIBLE) {
            row(books, 1).performClick()
            chapters = row(books, 1).findViewById<RecyclerView>(R.id.chapterSelectionRV)!!
        }
        assertEquals(View.VISIBLE, chapters.visibility)
        // Exodus has two chapters, so item 1 is labelled 2.
        assertEquals(2, chapters.adapter!!.itemCount)
        val second = row(chapters, 1)
        assertEquals("2", second.findViewById<TextView>(R.id.number)!!.text.toString())
        second.performClick()

        // Tapping chapter 2 calls updateBibleBook(Exodus, 2). The NIV choice made earlier still
        // holds, so the verses come back in NIV.
        val verses = shown()
        assertEquals("Exodus 2", verses.selectedBook)
        assertEquals(listOf("Stand-in text of Exodus 2:1 in NIV.", "Stand-in text of Exodus 2:2 in NIV."),
            verses.verses.map { it.content })
    }
}
