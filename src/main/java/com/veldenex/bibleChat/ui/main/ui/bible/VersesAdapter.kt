/*
 * Binds a chapter's verses into rows of number and text, and swaps the whole list when a new
 * chapter arrives.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.data.model.BibleVerse
import com.veldenex.bibleChat.databinding.ItemBibleVerseBinding

// The verses of the chapter shown by BibleFragment (item_bible_verse: number and text).
class VersesAdapter(val values: ArrayList<BibleVerse>) : RecyclerView.Adapter<VersesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemBibleVerseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val verse = values[position]
        // The number shown is the verse's own position field, not the row index.
        holder.binding.number.text = verse.position.toString()
        holder.binding.verse.text = verse.content
    }

    override fun getItemCount(): Int = values.size

    /**
     * Clears and refills the list given to the constructor in place, so that caller's list changes
     * too, and then redraws every row.
     */
    fun submit(verses: List<BibleVerse>) {
        values.clear()
        values.addAll(verses)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemBibleVerseBinding) : RecyclerView.ViewHolder(binding.root)
}
