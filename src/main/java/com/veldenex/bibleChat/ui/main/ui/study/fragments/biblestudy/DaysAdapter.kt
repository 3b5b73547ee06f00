/*
 * Shows study days as numbered cards, each with a date and a check mark when done, and keeps one
 * card highlighted as selected. A click stores the position, reports it through onDayClicked and
 * repaints colours directly: the previously selected binding gets theme colours back and the
 * clicked one is inverted. Bound rows compare their position with selectedPosition to choose their
 * colours.
 */
package com.veldenex.bibleChat.ui.main.ui.study.fragments.biblestudy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.ItemSingleNumberCardBinding
import com.veldenex.bibleChat.ui.main.ui.study.StudyDay
import com.veldenex.bibleChat.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DaysAdapter(
    var startDate: Date,
    private var values: List<StudyDay>,
    private val onDayClicked: (Int) -> Unit
) : RecyclerView.Adapter<DaysAdapter.ViewHolder>() {

    private val dateFormatter = SimpleDateFormat("MMM dd", Locale.getDefault())
    /**
     * The binding last painted as selected. It is kept so the next selection can restore its
     * colours without a rebind.
     */
    private var selected: ItemSingleNumberCardBinding? = null
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSingleNumberCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(values[position], position)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    inner class ViewHolder(val binding: ItemSingleNumberCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(
            studyDay: StudyDay,
            position: Int
        ) {
            val context = binding.root.context
            binding.number.text = (position + 1).toString()
            binding.date.text =
                DateUtils.formatDate(dateFormatter, startDate.time + (86400000L * position))
            binding.checkMark.visibility = if (studyDay.isDone) View.VISIBLE else View.GONE

            if (position == selectedPosition) select(binding, context)
            else {
                // Unselected cards are reset explicitly because a recycled view may still carry
                // the selected colours.
                binding.root.backgroundTintList = context.getColorStateList(R.color.themeColor)
                binding.number.setTextColor(context.getColor(R.color.themeContrastColor))
                binding.date.setTextColor(context.getColor(R.color.themeContrastColor))
            }
            binding.root.setOnClickListener {
                selectedPosition = position
                onDayClicked(position)
                select(binding, context)
            }
        }

        private fun select(item: ItemSingleNumberCardBinding, context: Context) {
            selected?.let {
                it.root.backgroundTintList = context.getColorStateList(R.color.themeColor)
                it.number.setTextColor(context.getColor(R.color.themeContrastColor))
                it.date.setTextColor(context.getColor(R.color.themeContrastColor))
            }

            selected = item
            item.root.backgroundTintList = context.getColorStateList(R.color.themeContrastColor)
            item.number.setTextColor(context.getColor(R.color.themeColor))
            item.date.setTextColor(context.getColor(R.color.themeColor))
        }
    }

    fun replaceItems(studyDays: List<StudyDay>) {
        // Announces that every old row was removed and every new row inserted, so RecyclerView
        // rebuilds all cards instead of matching them.
        notifyItemRangeRemoved(0, values.size)
        values = studyDays
        notifyItemRangeInserted(0, studyDays.size)
    }

    fun updateSelection(day: Int) {
        // Only records the position. Cards take the new colours when they are next bound, for
        // example through updateItem.
        selectedPosition = day
    }

    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }
}
