package com.veldenex.bibleChat.data.model.onboarding

import java.io.Serializable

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
): Serializable
