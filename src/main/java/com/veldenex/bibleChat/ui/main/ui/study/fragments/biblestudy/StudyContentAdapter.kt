/*
 * Shows each StudyDayItem as a title and content card in a RecyclerView, with a button that hands
 * the bound item to the caller's callback; replaceAll swaps the whole list.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldenex.bibleChat.databinding.ItemStudyContentBinding
import com.veldenex.bibleChat.ui.main.ui.study.StudyDayItem

class StudyContentAdapter (
    private var values: List<StudyDayItem>,
    private val onAskQuestionsClick: ((StudyDayItem) -> Unit)
)
    : RecyclerView.Adapter<StudyContentAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemStudyContentBinding) : RecyclerView.ViewHolder(binding.root){

        fun bindItem(value: StudyDayItem) {

            binding.title.text = value.title
            binding.content.text = value.content

            // The listener captures this item, so a recycled holder reports whatever item it shows
            // now.
            binding.askQuestionsButton.setOnClickListener { onAskQuestionsClick(value) }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemStudyContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(values[position])
    }

    /**
     * Removal is announced against the old size before the swap, and insertion against the new
     * size after it, keeping RecyclerView's counts in step with the list.
     */
    fun replaceAll(items: List<StudyDayItem>) {
        notifyItemRangeRemoved(0, values.size)
        values = items
        notifyItemRangeInserted(0, items.size)
    }
}
