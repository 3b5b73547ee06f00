/*
 * The caller fills the card with setText and setLabel and toggles it with setCardSelected. The
 * save label's container is only ever made visible here; nothing in this class hides it again.
 */
package com.veldenex.bibleChat.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.ViewPaywallProductBinding

/** A product card of the paywall (view_paywall_product): title, price text, an optional "save" label, selected or not. */
class PaywallProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = ViewPaywallProductBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(title: String, description: String) {
        binding.offerTitle.text = title
        binding.offerText.text = description
    }

    fun setLabel(label: String) {
        binding.saveText.text = label
        binding.saveContainer.visibility = View.VISIBLE
    }

    fun setCardSelected(selected: Boolean) {
        // The card's checked state, the switch and the stroke colour are changed together so they
        // stay in step.
        binding.root.isChecked = selected
        binding.switchBtn.isChecked = selected
        binding.root.strokeColor = context.getColor(if (selected) R.color.onBoardingButtonBackgroundV6 else R.color.background3)
    }
}
