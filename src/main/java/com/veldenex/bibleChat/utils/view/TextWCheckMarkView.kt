/*
 * Shows a check mark followed by a line of text, centred vertically; only the text changes,
 * through setText.
 */
package com.veldenex.bibleChat.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A line of text after a check mark (the paywall's benefits). */
class TextWCheckMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val textView = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // A separate TextView, padded 24 px on the right; setText touches only textView.
        addView(TextView(context).apply { text = "✓"; setPadding(0, 0, 24, 0) })
        addView(textView)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
