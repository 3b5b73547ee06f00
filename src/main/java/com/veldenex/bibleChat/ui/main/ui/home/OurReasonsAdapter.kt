/*
 * Shows OurReasonObject rows in a RecyclerView, each one numbered and expandable. Tapping a row
 * flips that item's isVisible and rebinds only that position. bindItem then shows or hides the
 * answer container and rotates the expand icon to match. The gift button calls the callback passed
 * to the constructor.
 */
package com.veldenex.bibleChat.ui.main.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.databinding.ItemOurReasonBinding

class OurReasonsAdapter(private var values: List<OurReasonObject>, private var onGetGiftClick: () -> Unit) : RecyclerView.Adapter<OurReasonsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemOurReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = values[position]
        holder.bindItem(currentItem, position)
        // The item itself is mutated, so the expanded state lives in the list and survives view
        // recycling.
        holder.binding.root.setOnClickListener { view ->
            currentItem.isVisible = !currentItem.isVisible
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return values.size
    }

    inner class ViewHolder(val binding: ItemOurReasonBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bindItem(value: OurReasonObject, position: Int) {
            // Builds a two-digit label from the zero-based position, e.g. position 2 shows as 03.
            binding.textNumber.text = "0" + (position + 1)
            binding.questionText.text = value.question
            binding.answerText.text = value.answer
            binding.giftText.text = value.gift
            // The listener is set again on every bind, so each bind gives the button a fresh
            // one-shot handler.
            binding.getGiftButton.setOnClickListener {
                // Replacing its own listener with an empty one lets the callback fire only once
                // per bind; a later rebind restores it.
                binding.getGiftButton.setOnClickListener { }
                onGetGiftClick()
            }
            // The visible state drives both the container and the icon, so collapsing and
            // expanding stay in step after each rebind.
            if (value.isVisible) {
                binding.reasonContainer.visibility = View.VISIBLE
                // A rotation of 45 degrees marks an expanded row and 0 a collapsed one; the
                // animation starts on every bind.
                binding.expandViewBtn.animate().rotation(45f).start()
            } else {
                binding.reasonContainer.visibility = View.GONE
                binding.expandViewBtn.animate().rotation(0f).start()
            }
        }
    }
}
