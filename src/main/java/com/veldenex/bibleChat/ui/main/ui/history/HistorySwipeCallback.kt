/*
 * Turns a left or right swipe on a History row into a delete through the fragment's chatViewModel,
 * and turns dragging off.
 */
package com.veldenex.bibleChat.ui.main.ui.history

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

// Swiping a chat in History deletes it.
class HistorySwipeCallback(private val fragment: HistoryFragment) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Rejects every move; the drag directions passed to the super call are already 0.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Deletes by the row's current adapter position.
        fragment.chatViewModel.delete(viewHolder.bindingAdapterPosition)
    }
}
