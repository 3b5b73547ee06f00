package com.veldenex.bibleChat.ui.onboarding.fragments.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.BaseOnboardingFragment
import unnamed.FragmentOnboardingReviewsBinding
import unnamed.OnboardingContent
import unnamed.ReviewDataProvider
import unnamed.getParcelableCompat

@AndroidEntryPoint
class OnboardingReviewsFragment : BaseOnboardingFragment() {
    @Inject
    lateinit var reviewDataProvider: ReviewDataProvider
    private lateinit var binding: FragmentOnboardingReviewsBinding
    override fun screenClassName(): String {
        return "OnboardingReviewsFragment"
    }

    override fun setupViews() = Unit

    @Suppress("MagicNumber")
    @OptIn(ExperimentalComposeUiApi::class)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val reviewsData = arguments?.let {
            it.getParcelableCompat("ONBOARDING_REVIEWS", OnboardingContent.Reviews::class.java)
        } ?: reviewDataProvider.defaultReviews
        binding = FragmentOnboardingReviewsBinding.inflate(inflater, container, false).apply {
            root.apply {
                // Dispose of the Composition when the view's LifecycleOwner is destroyed
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ReviewsList(reviews = reviewsData.reviews)
                }
            }
        }
        return binding.root
    }

    override fun screenName(): String {
        return "reviews"
    }
}
