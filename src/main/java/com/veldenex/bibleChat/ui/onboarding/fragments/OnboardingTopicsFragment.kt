/*
 * Shows four options, each with a text, where picking an option collapses the text of the one
 * picked before it and expands the text of the new one. setupViews fills optionViews in the same
 * order as the listener indices 0 to 3, so one index names both an option card and its text.
 * selectedIndex starts at 0, so the first text is treated as the open one, and a click on the open
 * option does nothing. animateSelection reads optionViews, so it needs setupViews to have run
 * first.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.veldenex.bibleChat.R
import com.google.android.material.card.MaterialCardView
import com.veldenex.bibleChat.utils.view.HeightAnimation
import com.veldenex.bibleChat.databinding.FragmentOnboardingTopicsViewBinding as OnboardingTopicsBinding

class OnboardingTopicsFragment : BaseOnboardingFragment() {

    override val classTag = "OnboardingTopicsFragment"

    private lateinit var binding: OnboardingTopicsBinding
    /**
     * Texts indexed by option position, matching the indices given to OptionClickListener.
     */
    private val optionViews = ArrayList<View>()

    override val screenEvent = "topics"

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = OnboardingTopicsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        // Clearing first keeps indices 0 to 3 pointing at the texts of the current binding if the
        // view is built again.
        optionViews.clear()
        optionViews.add(binding.firstText)
        optionViews.add(binding.secondText)
        optionViews.add(binding.thirdText)
        optionViews.add(binding.fourthText)

        binding.firstOption.setOnClickListener(OptionClickListener(0))
        binding.secondOption.setOnClickListener(OptionClickListener(1))
        binding.thirdOption.setOnClickListener(OptionClickListener(2))
        binding.fourthOption.setOnClickListener(OptionClickListener(3))
    }

    /**
     * Index of the text now expanded; it is read as the view to hide before being overwritten.
     */
    private var selectedIndex: Int = 0

    private inner class OptionClickListener(private val index: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            if (index == selectedIndex) return
            animateSelection(index)
        }
    }

    fun animateSelection(index: Int) {
        val viewToHide = optionViews[selectedIndex]
        val viewToShow = optionViews[index]

        // collapse the previously selected text from its current height
        val hideHeight = viewToHide.measuredHeight
        val collapseAnimation = HeightAnimation(viewToHide, hideHeight, 0)
        // Duration is the height in dp times 2 ms; for example, 300 px at density 2.0 is 150 dp,
        // so 300 ms.
        collapseAnimation.duration =
            ((hideHeight / viewToHide.context.resources.displayMetrics.density).toInt() * 2).toLong()
        viewToHide.startAnimation(collapseAnimation)

        // measure the new text at the parent's width, then expand it from a height of 1
        val parent = viewToShow.parent as View
        // Exact parent width with unspecified height yields the full wrapped height of the text
        // before it is visible.
        viewToShow.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val showHeight = viewToShow.measuredHeight
        // Starts the view at the animation's first value so it does not flash at full size when
        // made visible.
        viewToShow.layoutParams.height = 1
        viewToShow.visibility = View.VISIBLE
        val expandAnimation = HeightAnimation(viewToShow, 1, showHeight)
        expandAnimation.duration =
            ((showHeight / viewToShow.context.resources.displayMetrics.density).toInt() * 2).toLong()
        viewToShow.startAnimation(expandAnimation)

        selectedIndex = index
    }
}
