/*
 * Inflates the chat message layout inside this frame, hides its extra options row, and takes its
 * starting text from android:text in XML. setText changes the text later.
 */
package com.veldenex.bibleChat.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.veldenex.bibleChat.databinding.ViewChatMessageBinding

/** A chat message bubble without its actions (view_chat_message); `android:text` in a layout sets it. */
class TextMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val textMessageBinding = ViewChatMessageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The extra options row is hidden before any text is set, so the bubble never shows its
        // actions.
        textMessageBinding.chatExtraOptionsContainer.visibility = View.GONE
        // Only android:text is read; the TypedArray is recycled, and when the attribute is absent
        // the layout's default text stays.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run { getText(0)?.let { setText(it.toString()) }; recycle() }
    }

    fun setText(text: String) {
        textMessageBinding.textView.text = text
    }
}
