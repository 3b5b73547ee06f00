/*
 * Bottom sheet that lists Bibles through BibleSelectionAdapter and reports selections and
 * dismissal to a single listener. Values passed at construction are shown first, and
 * updateSelectionValues swaps in a new list later.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import android.content.Context

import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.databinding.DialogWithListBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class BibleSelectionDialog(
    context: Context,
    selectionDialogListener: SelectionDialogListener,
    selectionValues: ArrayList<Bible> = arrayListOf()
) : BottomSheetDialog(context) {
    private var bibleAdapter = BibleSelectionAdapter(selectionValues,selectionDialogListener)
    private var binding: DialogWithListBinding = DialogWithListBinding.inflate(layoutInflater)

    /**
     * Property initializers run before this block, so the adapter and inflated binding already
     * exist when they are attached here.
     */
    init {
        binding.actionList.adapter = bibleAdapter
        setContentView(binding.root)
        // Runs on every dismissal, whatever causes it.
        setOnDismissListener {
            selectionDialogListener.onDismissAction()
        }
    }

    fun updateSelectionValues(selectionValues: List<Bible>) {
        bibleAdapter.updateValues(selectionValues)
    }

    interface SelectionDialogListener {
        fun onBibleSelected(bible: Bible)
        fun onDismissAction()
    }
}
