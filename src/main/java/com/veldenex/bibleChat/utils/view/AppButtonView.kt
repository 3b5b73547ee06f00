package com.veldenex.bibleChat.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.veldenex.bibleChat.databinding.ViewAppButtonBinding

/** The app's button (view_app_button): a text on a clickable card; `android:text` in a layout sets it. */
class AppButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = ViewAppButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run { getText(0)?.let { setText(it.toString()) }; recycle() }
    }

    fun setText(text: String) {
        binding.buttonText.text = text
    }
}
