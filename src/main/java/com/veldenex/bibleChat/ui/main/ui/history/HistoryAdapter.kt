/*
 * Shows chat records as RecyclerView rows, each with a category path, name, last message, time
 * since last activity and a bookmark icon. onCreateViewHolder inflates a row binding, and
 * ViewHolder.bindItem fills it from the list entry. A tap on the row goes to the optional
 * ChatClickListener, and a tap on the star goes to onBookmarkToggle. updateItems swaps in a new
 * list and redraws every row.
 */
package com.veldenex.bibleChat.ui.main.ui.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.media3.session.R
import androidx.recyclerview.widget.RecyclerView
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.databinding.ItemChatHistoryBinding
import com.veldenex.bibleChat.utils.ConvertorUtil

/**
 * chatClickListener may be null, in which case row taps do nothing; onBookmarkToggle is always
 * required.
 */
class HistoryAdapter(
  private var chatList: ArrayList<ChatModel>,
  val chatClickListener: ChatClickListener? = null,
  val onBookmarkToggle: (ChatModel) -> Unit,
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

  interface ChatClickListener {
    fun onChatClick(chat: ChatModel)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = ItemChatHistoryBinding.inflate(inflater, parent, false)
    return ViewHolder(binding)
  }

  override fun getItemCount(): Int = chatList.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = chatList[position]
    holder.bindItem(item, position)
  }

  inner class ViewHolder(private val binding: ItemChatHistoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindItem(chatModel: ChatModel?, position: Int) {
      if (chatModel == null) return

      // With a sub-category the title reads like "Prayer > Morning"; without one it is just the
      // category name.
      binding.categoryTitle.text = if (chatModel.subCategoryName != null) {
        chatModel.categoryName + " > " + chatModel.subCategoryName
      } else {
        chatModel.categoryName
      }

      binding.name.text = chatModel.name
      binding.lastMessage.text = chatModel.lastMessage
      // The chat timestamp is turned into elapsed-time text by ConvertorUtil.
      binding.lastActivityTV.text = ConvertorUtil.dateDifferenceToString(chatModel.timestamp)

      binding.clickableLayout.setOnClickListener {
        // Passes the list entry at the position captured when this row was bound.
        chatClickListener?.onChatClick(chatList[position]!!)
      }

      // isFavorite is nullable, so only true shows the filled icon; false or null show the
      // unfilled one.
      binding.starButton.setImageDrawable(ContextCompat.getDrawable(binding.root.context, if (chatModel.isFavorite == true) R.drawable.media3_icon_bookmark_filled else R.drawable.media3_icon_bookmark_unfilled))
      binding.starButton.setOnClickListener {
        onBookmarkToggle(chatModel)
      }
    }
  }

  /**
   * Keeps the given list reference rather than copying it; notifyDataSetChanged rebinds all rows
   * because no diff is computed.
   */
  fun updateItems(items: ArrayList<ChatModel>) {
    chatList = items
    notifyDataSetChanged()
  }
}
