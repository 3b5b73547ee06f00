/*
 * Builds a bottom sheet of two stacked buttons: the action one closes the sheet and then runs
 * onAction; Cancel only closes it.
 */
package com.veldenex.bibleChat.utils.view.sheet

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.veldenex.bibleChat.R

// A confirmation sheet (ProfileFragment's log out and delete account): the action button runs the action, Cancel closes it.
class TwoButtonBottomSheetDialog(context: Context, theme: Int, onAction: () -> Unit) : BottomSheetDialog(context, theme) {
    private val actionButton = Button(context).apply {
        // The default label is the delete-account string; call setActionText to show another
        // action's wording.
        setText(R.string.menu_delete_account)
        // dismiss comes first, so the sheet is already closing before onAction runs.
        setOnClickListener { dismiss(); onAction() }
    }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(actionButton)
            addView(Button(context).apply { setText(R.string.btn_label_cancel); setOnClickListener { dismiss() } })
        })
    }

    fun setActionText(text: String) {
        actionButton.text = text
    }
}
