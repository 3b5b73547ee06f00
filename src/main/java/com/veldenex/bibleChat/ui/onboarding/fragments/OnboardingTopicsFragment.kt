package com.veldenex.bibleChat.ui.onboarding.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.utils.view.AppButtonView
import com.google.android.material.card.MaterialCardView
import android.widget.TextView
import unnamed.HeightAnimation
import unnamed.OnboardingFragment
import unnamed.OnboardingTopicsBinding
import unnamed.ViewFinder

class OnboardingTopicsFragment : OnboardingFragment() {

    override fun logTag() = "OnboardingTopicsFragment"

    private lateinit var binding: OnboardingTopicsBinding
    private val optionViews = ArrayList<View>()

    override fun analyticsName() = "topics"

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_topics_view, container, false)
        // id of the first required child view that could not be found
        var missingId = R.id.firstOption
        run {
            val firstOption = ViewFinder.findChildViewById(view, R.id.firstOption) as AppButtonView? ?: return@run
            missingId = R.id.firstText
            val firstText = ViewFinder.findChildViewById(view, R.id.firstText) as TextView? ?: return@run
            missingId = R.id.firstTextCardView
            ViewFinder.findChildViewById(view, R.id.firstTextCardView) as MaterialCardView? ?: return@run
            missingId = R.id.fourthOption
            val fourthOption = ViewFinder.findChildViewById(view, R.id.fourthOption) as AppButtonView? ?: return@run
            missingId = R.id.fourthText
            val fourthText = ViewFinder.findChildViewById(view, R.id.fourthText) as TextView? ?: return@run
            missingId = R.id.fourthTextCardView
            ViewFinder.findChildViewById(view, R.id.fourthTextCardView) as MaterialCardView? ?: return@run
            missingId = R.id.secondOption
            val secondOption = ViewFinder.findChildViewById(view, R.id.secondOption) as AppButtonView? ?: return@run
            missingId = R.id.secondText
            val secondText = ViewFinder.findChildViewById(view, R.id.secondText) as TextView? ?: return@run
            missingId = R.id.secondTextCardView
            ViewFinder.findChildViewById(view, R.id.secondTextCardView) as MaterialCardView? ?: return@run
            missingId = R.id.thirdOption
            val thirdOption = ViewFinder.findChildViewById(view, R.id.thirdOption) as AppButtonView? ?: return@run
            missingId = R.id.thirdText
            val thirdText = ViewFinder.findChildViewById(view, R.id.thirdText) as TextView? ?: return@run
            missingId = R.id.thirdTextCardView
            ViewFinder.findChildViewById(view, R.id.thirdTextCardView) as MaterialCardView? ?: return@run

            val rootView = view as NestedScrollView
            val newBinding = OnboardingTopicsBinding()
            newBinding.firstOption = firstOption
            newBinding.firstText = firstText
            newBinding.fourthOption = fourthOption
            newBinding.fourthText = fourthText
            newBinding.secondOption = secondOption
            newBinding.secondText = secondText
            newBinding.thirdOption = thirdOption
            newBinding.thirdText = thirdText
            binding = newBinding
            return rootView
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun setupListeners() {
        optionViews.add(binding.firstText as TextView)
        optionViews.add(binding.secondText as TextView)
        optionViews.add(binding.thirdText as TextView)
        optionViews.add(binding.fourthText as TextView)

        (binding.firstOption as AppButtonView).setOnClickListener(OptionClickListener(0))
        (binding.secondOption as AppButtonView).setOnClickListener(OptionClickListener(1))
        (binding.thirdOption as AppButtonView).setOnClickListener(OptionClickListener(2))
        (binding.fourthOption as AppButtonView).setOnClickListener(OptionClickListener(3))
    }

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
        collapseAnimation.duration =
            ((hideHeight / viewToHide.context.resources.displayMetrics.density).toInt() * 2).toLong()
        viewToHide.startAnimation(collapseAnimation)

        // measure the new text at the parent's width, then expand it from a height of 1
        val parent = viewToShow.parent as View
        viewToShow.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val showHeight = viewToShow.measuredHeight
        viewToShow.layoutParams.height = 1
        viewToShow.visibility = View.VISIBLE
        val expandAnimation = HeightAnimation(viewToShow, showHeight, 1)
        expandAnimation.duration =
            ((showHeight / viewToShow.context.resources.displayMetrics.density).toInt() * 2).toLong()
        viewToShow.startAnimation(expandAnimation)

        selectedIndex = index
    }
}
