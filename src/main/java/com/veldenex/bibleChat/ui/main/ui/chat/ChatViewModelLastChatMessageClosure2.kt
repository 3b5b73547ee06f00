/*
 * Supplies a MutableLiveData for the last chat message that starts as an empty string.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import androidx.lifecycle.MutableLiveData

object ChatViewModelLastChatMessageClosure2: Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData("")
    }
}
