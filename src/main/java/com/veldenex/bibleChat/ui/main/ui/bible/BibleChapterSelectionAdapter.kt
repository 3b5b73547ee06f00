/*
 * Shows one numbered cell per chapter of a book and reports the tapped chapter through a callback.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.databinding.ItemBibleSelectionChapterBinding

// The chapter grid of a book in BookSelectionDialog: chapters 1..chaptersLength; a tap gives the chapter number.
class BibleChapterSelectionAdapter(
    private val chaptersLength: Int,
    private val onChapterSelected: (Int) -> Unit
) : RecyclerView.Adapter<BibleChapterSelectionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemBibleSelectionChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions start at 0 and chapters at 1, so 3 chapters bind positions 0..2 as 1..3.
        val chapter = position + 1
        holder.binding.number.text = chapter.toString()
        // The listener captures this bind's chapter, so a recycled cell reports its new number.
        holder.binding.root.setOnClickListener { onChapterSelected(chapter) }
    }

    /**
     * A chapter count of zero gives an empty grid.
     */
    override fun getItemCount(): Int = chaptersLength

    class ViewHolder(val binding: ItemBibleSelectionChapterBinding) : RecyclerView.ViewHolder(binding.root)
}
