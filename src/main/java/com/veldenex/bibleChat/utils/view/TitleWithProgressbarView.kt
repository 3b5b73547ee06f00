/*
 * Inflates view_progressbar_item into this frame and fills its title, progress bar and percentage
 * label from the setters.
 */
package com.veldenex.bibleChat.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.veldenex.bibleChat.databinding.ViewProgressbarItemBinding

/** A title with a progress bar and its percentage (view_progressbar_item). */
class TitleWithProgressbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = ViewProgressbarItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
        // Both get the same value: 75 fills the bar to 75 of its max and shows "75%".
        binding.progressText.text = "$progress%"
    }
}
