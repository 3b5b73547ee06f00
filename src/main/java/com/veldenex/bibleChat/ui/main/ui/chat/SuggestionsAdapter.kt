/*
 * Lists suggested chat questions and passes the tapped one to onClick.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.databinding.ViewChatSuggestionBinding

// The chat's suggested questions (ChatViewModel.chatSuggestedMessages); a tap hands the question to onClick.
class SuggestionsAdapter(
    private var suggestions: ArrayList<String>,
    private val onClick: (String) -> Unit,
    private val context: Context
) : RecyclerView.Adapter<SuggestionsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewChatSuggestionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows are inflated from the stored context rather than from the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ViewChatSuggestionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textView.text = suggestions[position]
        // On tap, the text is read from the current list at the position captured when the row was
        // bound.
        holder.binding.root.setOnClickListener { onClick(suggestions[position]) }
    }

    /**
     * Keeps the given list itself rather than a copy and then redraws all rows, so later changes
     * to that list show only after another notify.
     */
    fun submitList(list: ArrayList<String>) {
        suggestions = list
        notifyDataSetChanged()
    }
}
