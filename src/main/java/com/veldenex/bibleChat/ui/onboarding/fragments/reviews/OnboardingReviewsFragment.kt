/*
 * Shows the onboarding reviews page. getInitializedViewRoot reads the review list from the
 * serialized page config in the arguments, inflates a binding whose root hosts Compose, and hands
 * the reviews to ReviewsList. The page reports "reviews" as its screen event.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.veldenex.bibleChat.data.model.onboarding.OnboardingPageData
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.ARG_TUTORIAL_PAGE_CONFIG
import com.veldenex.bibleChat.utils.SerializationUtils.Companion.getSerializableCompat
import com.veldenex.bibleChat.databinding.FragmentOnboardingReviewsBinding

class OnboardingReviewsFragment : BaseOnboardingFragment() {
    /**
     * This is assigned only in getInitializedViewRoot, so reading it before the view is created
     * throws.
     */
    private lateinit var binding: FragmentOnboardingReviewsBinding
    override val classTag: String get() {
        return "OnboardingReviewsFragment"
    }

    override fun setupViews() = Unit

    @Suppress("MagicNumber")
    @OptIn(ExperimentalComposeUiApi::class)

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        // If the arguments, the TutorialPage, or its page data are missing, or the data is not
        // ReviewsData, a default ReviewsData() is used.
        val reviewsData = arguments?.let {
            it.getSerializableCompat(ARG_TUTORIAL_PAGE_CONFIG, TutorialPage::class.java)?.onboardingPageData as? OnboardingPageData.ReviewsData
        } ?: OnboardingPageData.ReviewsData()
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

    override val screenEvent: String get() {
        return "reviews"
    }
}
