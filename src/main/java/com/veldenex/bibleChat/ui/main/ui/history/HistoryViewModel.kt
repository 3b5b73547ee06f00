/*
 * Exposes the chat list held by the ChatService singleton as LiveData and forwards bookmark
 * toggles and deletions to that service.
 */
package com.veldenex.bibleChat.ui.main.ui.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.service.ChatService
import com.veldenex.bibleChat.utils.logging.AppLogger
import kotlinx.coroutines.launch

class HistoryViewModel : ViewModel() {
  /**
   * Lazy, so the service is first touched when the list is read; the service's own LiveData is
   * returned.
   */
  val chatList: MutableLiveData<ArrayList<ChatModel>> by lazy { ChatService.getInstance().chats }

  fun onBookmarkToggle(chatModel: ChatModel) {
    // A null flag counts as not favorite, so toggling it stores true.
    val favoriteValue = chatModel.isFavorite ?: false
    ChatService.getInstance()
      .updateChat(chatModel, hashMapOf("isFavorite" to !favoriteValue))
  }

  fun delete(position: Int) {
    viewModelScope.launch {
      // Any exception is logged rather than crashing, including a missing list value or a bad
      // position.
      try {
        chatList.value!![position]?.let { ChatService.getInstance().deleteChat(it) }

      } catch (e: Exception) {
        AppLogger.logE("HistoryViewModel", e)
      }
    }
  }
}
