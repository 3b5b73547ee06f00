/*
 * RecyclerView adapter that shows one row per Bible, titled with its name and abbreviation in
 * brackets, and forwards row taps to the selection dialog's listener. Each bind reads the Bible
 * currently held by BibleService and tints the row's check circle darker when the names match, so
 * the mark reflects that service's state at bind time rather than state kept in the adapter.
 */
package com.veldenex.bibleChat.ui.main.ui.bible

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.Bible
import com.veldenex.bibleChat.data.service.BibleService
import com.veldenex.bibleChat.databinding.ItemBibleSelectionBinding

class BibleSelectionAdapter(
    private var values: List<Bible>,
    private val listener: BibleSelectionDialog.SelectionDialogListener
) : RecyclerView.Adapter<BibleSelectionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBibleSelectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(values[position])
    }

    override fun getItemCount(): Int = values.size

    /**
     * Replaces the whole list and rebinds every row, which also refreshes which row carries the
     * mark.
     */
    fun updateValues(selectionValues: List<Bible>) {
        this.values = selectionValues
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemBibleSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(value: Bible) {
            binding.title.text = value.name + " [" + value.abbreviation + "]"
            binding.subtitle.text = value.description
            // A tap passes the bound Bible to the listener; the mark only moves when the rows are
            // rebound later.
            binding.root.setOnClickListener {
                listener.onBibleSelected(value)
            }
            val currentBible = BibleService.getInstance().bible
            // Compared by name, not by identity; when no Bible is current, no row matches and
            // every circle gets the grayB tint.
            if (value.name == currentBible?.name) {
                binding.checkCircle.setColorFilter(
                    ContextCompat.getColor(binding.root.context, R.color.text1)
                )
            } else {
                binding.checkCircle.setColorFilter(
                    ContextCompat.getColor(binding.root.context, R.color.grayB)
                )
            }
        }
    }
}
