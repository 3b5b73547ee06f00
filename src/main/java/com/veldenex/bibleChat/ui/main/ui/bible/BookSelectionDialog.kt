/*
 * Bottom-sheet dialog that shows a book list through BookSelectionAdapter and forwards chapter
 * picks and dismissal to a SelectionDialogListener. The dialog keeps its own reference to the list
 * alongside the adapter's. updateSelectionValues replaces both, so show searches the same books
 * that the adapter displays. show opens the sheet, expands the named book and scrolls to it.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import android.content.Context

import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.databinding.DialogWithListBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class BookSelectionDialog(
    context: Context,
    selectionDialogListener: SelectionDialogListener,
    selectionValues: List<BibleBook> = ArrayList()
) : BottomSheetDialog(context) {

    interface SelectionDialogListener {
        fun onBibleChapterSelected(book: BibleBook, chapter: Int)
        fun onDismissAction()
    }

    private val binding: DialogWithListBinding

    private var bookSelectionAdapter: BookSelectionAdapter
    private var selectionValues: List<BibleBook> = selectionValues

    init {
        bookSelectionAdapter = BookSelectionAdapter(this.selectionValues, selectionDialogListener)
        binding = DialogWithListBinding.inflate(layoutInflater)
        binding.actionList.adapter = bookSelectionAdapter
        setContentView(binding.root)
        // Every dismissal, whether by swipe, back press or cancel, reaches the listener.
        setOnDismissListener {
            selectionDialogListener.onDismissAction()
        }
    }

    fun updateSelectionValues(selectionValues: List<BibleBook>) {
        bookSelectionAdapter.updateValues(selectionValues)
        this.selectionValues = selectionValues
    }

    fun show(bookName: String) {
        super.show()
        // The predicate also sets isVisible on the match. Because indexOfFirst stops at the first
        // hit, only the first book with a duplicate name gets expanded.
        val index = selectionValues.indexOfFirst {
            if (bookName == it.name) {
                it.isVisible = true
                true
            } else
                false
        }
        // An unmatched name yields -1, so the list stays where it is.
        if (index >= 0) {
            binding.actionList.smoothScrollToPosition(index)
        }
    }
}
