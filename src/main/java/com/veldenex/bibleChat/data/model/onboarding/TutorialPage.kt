/*
 * Describes one onboarding tutorial page as a serializable data class whose fields are mostly
 * mutable. The primary constructor takes every field with defaults. The secondary constructor maps
 * a differently named set of parameters onto it, then sets the one flag declared in the class
 * body.
 */
package com.veldenex.bibleChat.data.model.onboarding

import java.io.Serializable

/**
 * Java serialization of a page fails unless any non-null OnboardingPageData, TutorialType and
 * option values are Serializable too. Each instance gets its own empty options and conditions
 * lists by default.
 */
data class TutorialPage(val data: String? = null,
                        val onboardingPageData: OnboardingPageData? = null,
                        var tutorialKey: String?= null,
                        var title: String? = null,
                        var description: String? = null,
                        var featureText: String? = null,
                        var placeholder: String? = null,
                        var enableSkip: Boolean = false,
                        var type: TutorialType? = null,
                        var customType: String? = null,
                        var options: ArrayList<TutorialPageOption> = arrayListOf(),
                        var screen: String? = null,
                        var showContinueButton: Boolean = true,
                        var ignoreSafeArea: Boolean = false,
                        var titleFontName: String? = null,
                        var titleFontSize: Int? = null,
                        var conditions: ArrayList<TutorialPageCondition> = arrayListOf(),
                        var navigationDisplayMode: TutorialPageNavigationDisplayMode? = null,
                        var highlightCount: Int = 0,
                        var highlightTitle: String = ""
): Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy all ignore it, and copy()
     * always leaves it false.
     */
    var isShowingOnboardingDuplicateScreenToMoveSignup = false

    // The local configuration's names for the same fields.
    constructor(page: String, type: TutorialType?, title: String? = null, subtitle: String? = null, description: String? = null,
                hint: String? = null, dataKey: String? = null, data: String? = null, dataV2: OnboardingPageData? = null,
                options: ArrayList<TutorialPageOption> = arrayListOf(), conditions: ArrayList<TutorialPageCondition> = arrayListOf(),
                navigationDisplayMode: TutorialPageNavigationDisplayMode? = null, allowsSkipping: Boolean = false,
                hasManualContinueButton: Boolean = true, isShowingOnboardingDuplicateScreenToMoveSignup: Boolean = false
    ) : this(data, dataV2, page, title, description, subtitle, hint, allowsSkipping, type, null, options, page,
        hasManualContinueButton, conditions = conditions, navigationDisplayMode = navigationDisplayMode) {
        // Set after delegation because the primary constructor has no such parameter. Example:
        // page "intro" sets both tutorialKey and screen to "intro". Subtitle becomes featureText,
        // hint becomes placeholder, allowsSkipping becomes enableSkip and hasManualContinueButton
        // becomes showContinueButton, while customType stays null.
        this.isShowingOnboardingDuplicateScreenToMoveSignup = isShowingOnboardingDuplicateScreenToMoveSignup
    }
}
