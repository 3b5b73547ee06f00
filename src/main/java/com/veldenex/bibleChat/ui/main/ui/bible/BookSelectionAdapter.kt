/*
 * RecyclerView adapter that lists Bible books, with each row showing a title and a collapsible
 * six-column grid of chapter numbers. Tapping a row flips that book's isVisible flag and rebinds
 * only that row. The expanded state therefore lives on the BibleBook objects and survives view
 * recycling. Chapter taps go straight to the dialog listener with the book and the chapter number.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldenex.bibleChat.data.model.BibleBook
import com.veldenex.bibleChat.databinding.ItemBibleSelectionBookBinding


class BookSelectionAdapter(
    private var values: List<BibleBook>,
    val listener: BookSelectionDialog.SelectionDialogListener

) : RecyclerView.Adapter<BookSelectionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBibleSelectionBookBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.bindItem(item)
        holder.binding.root.setOnClickListener {
            // This mutates the shared BibleBook object, which BookSelectionDialog.show also sets
            // to expand the requested book.
            item.isVisible = !item.isVisible
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = values.size

    fun updateValues(selectionValues: List<BibleBook>) {
        // The old count is reported as removed before the list is swapped, and then the new count
        // is reported as inserted. For example, going from 66 books to 27 removes 66 rows and
        // inserts 27.
        notifyItemRangeRemoved(0, values.size)
        this.values = selectionValues
        notifyItemRangeInserted(0, values.size)
    }

    inner class ViewHolder(
        val binding: ItemBibleSelectionBookBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(value: BibleBook) {

            binding.title.text = value.name

            // A new layout manager and chapter adapter are created on every bind, so a recycled
            // row never keeps another book's chapters.
            binding.chapterSelectionRV.layoutManager =
                GridLayoutManager(binding.root.context, 6)
            val adapter = BibleChapterSelectionAdapter(
                value.chaptersLength,
                { chapter: Int ->
                    listener.onBibleChapterSelected(value, chapter)
                }
            )
            binding.chapterSelectionRV.adapter = adapter

            // The expand button rotates to 45 degrees when open and back to 0 when collapsed.
            if (value.isVisible) {
                binding.chapterSelectionRV.visibility = View.VISIBLE
                binding.expandViewBtn.animate().rotation(0f + 45f).start()
            } else {
                binding.chapterSelectionRV.visibility = View.GONE
                binding.expandViewBtn.animate().rotation(0f).start()
            }
        }
    }
}
