/*
 * Models per-page onboarding payloads as a closed set of three Serializable variants, so a when
 * over them needs no else branch.
 */
package com.veldenex.bibleChat.data.model.onboarding

import java.io.Serializable

sealed class OnboardingPageData : Serializable {
    data class ReviewsData(
        val reviews: List<Review> = emptyList()
    ) : OnboardingPageData()

    /**
     * Every field has a default, so a loader page can omit any of them.
     */
    data class LoaderData(
        val awaitTime: Int = 0,
        val data: List<DataType> = emptyList(),
        val steps: List<Step> = emptyList(),
        val titles: List<String> = emptyList()
    ) : OnboardingPageData()

    /**
     * Here data defaults to null rather than an empty list, so null and empty stay distinct.
     */
    data class OthersData(
        val data: List<DataType>? = null
    ) : OnboardingPageData()
}
