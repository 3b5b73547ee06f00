/*
 * Supplies a MutableLiveData holding an empty message list, with a new list on each call.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import androidx.lifecycle.MutableLiveData
import com.veldenex.bibleChat.data.model.ChatMessage

object ChatViewModelChatMessagesClosure2: Function0<MutableLiveData<ArrayList<ChatMessage>>> {
    override fun invoke(): MutableLiveData<ArrayList<ChatMessage>> {
        return MutableLiveData(ArrayList())
    }
}
