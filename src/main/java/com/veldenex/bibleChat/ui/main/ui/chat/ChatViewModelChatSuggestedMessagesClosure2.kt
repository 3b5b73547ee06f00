/*
 * Supplies a MutableLiveData for suggested messages with no value set, so its value starts null.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import androidx.lifecycle.MutableLiveData

object ChatViewModelChatSuggestedMessagesClosure2: Function0<MutableLiveData<ArrayList<String>>> {
    override fun invoke(): MutableLiveData<ArrayList<String>> {
        return MutableLiveData()
    }
}
