package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.ItemProgressBulletPointBinding
import com.veldenex.bibleChat.ui.main.ui.study.StudyDayItem

class ProgressAdapter(
    private var values: List<StudyDayItem>,
    private val onStudyItemClick: (item: StudyDayItem, position: Int) -> Unit
) : RecyclerView.Adapter<ProgressAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemProgressBulletPointBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: StudyDayItem, position: Int) {

            val context = binding.root.context

            binding.title.text = item.title
            binding.root.setOnClickListener { onStudyItemClick(item, position) }

            setSubtitle(binding.subtitle, item.content)

            // Both branches set every tint, colour and visibility because holders are recycled and
            // would otherwise keep the previous item's state.
            if (item.isDone) {
                binding.progressBullet.backgroundTintList = context.getColorStateList(R.color.checkColor)
                binding.nextBtnContainer.backgroundTintList =
                    context.getColorStateList(R.color.background3)

                binding.title.setTextColor(context.getColor(R.color.secondaryTextColor))
                binding.subtitle.setTextColor(context.getColor(R.color.secondaryTextColor))
                binding.checkMark.visibility = View.VISIBLE
            } else {
                binding.progressBullet.backgroundTintList = context.getColorStateList(R.color.background3)
                binding.nextBtnContainer.backgroundTintList =
                    context.getColorStateList(R.color.themeContrastColor)

                binding.title.setTextColor(context.getColor(R.color.text1))
                binding.subtitle.setTextColor(context.getColor(R.color.text2))
                binding.checkMark.visibility = View.GONE
            }

        }

        /**
         * Set the subtitle, collapsing the three characters before the last one into a single dot
         */
        private fun setSubtitle(subtitle: TextView, content: String) {
            subtitle.text = content
            val string = subtitle.text.toString()
            // Keeps the last character and swaps the three before it for one dot, e.g. "abcdefg"
            // becomes "abc.g". Content shorter than four characters gives a negative start index
            // and throws.
            subtitle.text = subtitle.text.replaceRange(string.length - 4, string.length - 1, ".")
        }
    }

    /**
     * Create new [ViewHolder], inflating the item view.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder =
        ViewHolder(
            ItemProgressBulletPointBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        holder.bindItem(values[position], position)

        holder.binding.apply {
            // Reset both lines first so a recycled holder does not keep a line hidden from an
            // earlier first or last position.
            progressLineBottom.visibility = View.VISIBLE
            progressLineTop.visibility = View.VISIBLE

            // hide top line on the first item
            if (position == 0) progressLineTop.visibility = View.GONE
            // hide bottom line on the last item
            else if (position == values.size - 1) progressLineBottom.visibility = View.GONE

        }

    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount() = values.size

    fun replaceItems(items: List<StudyDayItem>) {
        // The removal must be sent before values changes, using the old size; the insertion then
        // uses the new size.
        notifyItemRangeRemoved(0, values.size)
        values = items
        notifyItemRangeInserted(0, items.size)
    }

    /**
     * Only rebinds; the item at this position must already hold its new state in the list this
     * adapter holds.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

}
