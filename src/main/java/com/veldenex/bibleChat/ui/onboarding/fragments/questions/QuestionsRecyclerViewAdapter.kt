/*
 * Shows the options of an onboarding question as tappable bubbles and keeps the picked ones as
 * positions. replaceItems swaps in a new list and clears the picks. Each tap toggles one position,
 * redraws every row and then calls the listener, so the listener can read getSelectedValues, which
 * maps the positions back to options. Set the popular count and title before the rows bind, or the
 * suffix won't show until the next redraw.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.questions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import com.veldenex.bibleChat.databinding.ItemBubbleTextBinding

/** The answers of a picker page: one or several selected; the first `popularCount` marked with the popular title. */
class QuestionsRecyclerViewAdapter(private var values: ArrayList<TutorialPageOption>, private val listener: () -> Unit) :
    RecyclerView.Adapter<QuestionsRecyclerViewAdapter.ViewHolder>() {
    /**
     * These are positions, not options, so they only match the list until replaceItems clears
     * them; single mode keeps at most one entry.
     */
    val selectedIndexes = ArrayList<Int>()
    private var multipleSelection = false
    private var popularCount = 0
    private var popularTitle = ""

    fun replaceItems(items: ArrayList<TutorialPageOption>, multipleSelection: Boolean) {
        values = items
        this.multipleSelection = multipleSelection
        selectedIndexes.clear()
        notifyDataSetChanged()
    }

    fun setPopularWithCount(count: Int) { popularCount = count }

    fun setPopularWithTitle(title: String) { popularTitle = title }

    fun getSelectedValues() = ArrayList(selectedIndexes.map { values[it] })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = recyclerView.layoutManager ?: LinearLayoutManager(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemBubbleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        // The emoji comes first, then the title, or option when title is null; empty parts are
        // dropped so no stray space appears, e.g. emoji "" and title "Peace" give "Peace".
        val text = listOf(item.emoji, item.title ?: item.option).filter { it.isNotEmpty() }.joinToString(" ")
        // With popularCount 2, positions 0 and 1 show "text · title"; no row is marked while
        // popularTitle is empty.
        holder.binding.textView.text = if (position < popularCount && popularTitle.isNotEmpty()) "$text · $popularTitle" else text
        holder.binding.root.setCardBackgroundColor(holder.binding.root.context.getColor(if (position in selectedIndexes) R.color.onboarding_button else R.color.white))
        holder.binding.root.setOnClickListener {
            // The position is read at click time, because a recycled holder may now show another
            // row.
            val index = holder.bindingAdapterPosition
            if (index in selectedIndexes) selectedIndexes.remove(index)
            else { if (!multipleSelection) selectedIndexes.clear(); selectedIndexes.add(index) }
            // Every row is redrawn because, in single mode, the row that was picked before must
            // lose its colour as well.
            notifyDataSetChanged()
            listener()
        }
    }

    class ViewHolder(val binding: ItemBubbleTextBinding) : RecyclerView.ViewHolder(binding.root)
}
