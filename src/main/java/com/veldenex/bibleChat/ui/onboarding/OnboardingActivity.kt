/*
 * Runs the onboarding flow as a series of chapter pages, each shown as a fragment picked by its
 * type. On start it gives the view model a chapter configuration, which may be prefixed with a
 * daily-task deep-link page. It then observes the view model's position and places the fragment
 * for each new position. The bottom button and the back press move forward or back through the
 * view model. Past the last page of the last chapter, it logs completion, saves the collected
 * answers to the user model in a coroutine, opens DriverActivity and finishes.
 */
package com.veldenex.bibleChat.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.DriverActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.veldenex.bibleChat.databinding.ActivityOnboardingBinding
import com.veldenex.bibleChat.utils.logging.AppLogger
import androidx.activity.OnBackPressedCallback
import com.veldenex.bibleChat.ui.base.BaseActivity
import com.veldenex.bibleChat.data.local.LocalOnboardingRepository
import com.veldenex.bibleChat.ui.onboarding.OnboardingViewModel.OnboardingUiState.Page as OnboardingPosition
import com.veldenex.bibleChat.data.service.PaywallService
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.service.RemoteEventService
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.data.model.onboarding.TutorialType
import androidx.fragment.app.Fragment
import com.veldenex.bibleChat.ui.onboarding.fragments.OnboardingIntroFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.OnboardingTopicsFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.conversations.OnboardingConversationsFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.ARG_TUTORIAL_PAGE_CONFIG
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.QuestionInputFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.QuestionPickerFragment
import androidx.core.os.bundleOf
import com.veldenex.bibleChat.ui.onboarding.fragments.deeplinks.OnboardingDailyTaskDeepLinkFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.customizeexperience.OnboardingCustomizeExperienceFragment
import com.veldenex.bibleChat.utils.deeplink.DeepLinkType
import com.veldenex.bibleChat.ui.main.paywall.PaywallOnboardingFragment
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.veldenex.bibleChat.data.model.UserModel
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageNavigationDisplayMode
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.onboarding.fragments.login.SignInFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.OnboardingGoalsFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.QuestionSpiritualMeterFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.reviews.OnboardingReviewsFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.journey.PersonalizedJourneyFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.notifications.OnboardingNotificationsFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.overviewfeatures.OnboardingOverviewFeaturesFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.premiummembership.OnboardingPremiumMembershipFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell.OnboardingAgeChallengesFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell.OnboardingConsistencyFragment
import com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell.OnboardingFaithFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * With this form of the annotation, Hilt generates Hilt_OnboardingActivity as a subclass of
 * BaseActivity, and this class extends that generated class so it still gets BaseActivity's hooks.
 */
@AndroidEntryPoint(BaseActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {
    /**
     * Set in initViewBinding, so every other use of binding depends on that hook running first.
     */
    lateinit var binding: ActivityOnboardingBinding

    @Inject lateinit var onboardingStorage: PrefsManager
    @Inject
    lateinit var remoteEventService: RemoteEventService
    @Inject
    lateinit var paywallService: PaywallService

    /**
     * Scoped with viewModels(), so its state survives a configuration change while this activity
     * instance does not.
     */
    private val viewModel: OnboardingViewModel by viewModels()
    private var isFirstLaunch = true
    /**
     * Mirrors the chapter of the last observed position and stays -1 until the first position
     * arrives.
     */
    private var currentChapterIndex = -1

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Registers back handling, the button click and inset handling, then loads a configuration
     * only if the view model has no position yet.
     */
    override fun init() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back goes to the previous page; the paywall page ends (skip, close, purchase) with a back press.
            override fun handleOnBackPressed() {
                // When goToPreviousPage reports false, the callback disables itself and
                // re-dispatches the press, so the next handler or the default back behaviour takes
                // over.
                if (viewModel.getCurrentPage()?.type == TutorialType.paywall) completeOnboardingIfDone()
                else if (!viewModel.goToPreviousPage()) { isEnabled = false; onBackPressedDispatcher.onBackPressed() }
            }
        })

        binding.buttonLayout.setOnClickListener { completeOnboardingIfDone() }
        // Apply system insets for the button layout
        initImeChangeListener(binding.buttonLayout)

        // A recreated activity finds the retained view model already positioned, and loading again
        // here would reset progress.
        if (viewModel.uiState.value !is OnboardingPosition) {
            var configuration = LocalOnboardingRepository.getInstance().defaultOnboardingConfiguration
            // inject deeplink if exists: a daily-task link opens the onboarding on that task
            PrefsManager.getInstance().deeplinkIntent?.takeIf { it.type == DeepLinkType.onboarding && it.match.getOrNull(1) == "dailyTask" }?.let { link ->
                val page = TutorialPage(page = "dailyTaskDeepLink", type = TutorialType.dailyTaskDeepLink, data = link.url,
                    navigationDisplayMode = TutorialPageNavigationDisplayMode.hide)
                // Copies the chapter list and puts the deep-link page before the first chapter's
                // pages, so pages [a, b] become [dailyTaskDeepLink, a, b]. This assumes the
                // configuration has at least one chapter, because this[0] throws on an empty list.
                configuration = configuration.copy(chapters = ArrayList(configuration.chapters).apply { this[0] = this[0].copy(pages = listOf(page) + this[0].pages) })
                // remove consumed deeplink so it doesn't processed again
                PrefsManager.getInstance().deeplinkIntent = null
            }
            // Loading the configuration leads to a position state, and the observer below picks
            // that state up to show the first page.
            viewModel.loadConfiguration(configuration)
        }
    }

    /**
     * Inflates the layout once and keeps the binding, which the rest of the activity reads through
     * the binding field.
     */
    override fun initViewBinding(): ConstraintLayout {
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Only Page states drive the screen, and any other state value is ignored here.
     */
    override fun observeViewModel() {
        viewModel.uiState.observe(this) { state ->
            if (state is OnboardingPosition) {
                currentChapterIndex = state.currentChapter
                showPage(state)
            }
        }
        viewModel.title.observe(this) { pageTitle -> binding.chapterLabel.text = pageTitle }
    }

    /** Shows the fragment of the current page; a page type with no fragment yet leaves the previous page on screen. */
    private fun showPage(position: OnboardingPosition) {
        // The position's string form is the fragment tag. A position whose fragment is already
        // attached, for example one re-emitted after recreation, is not replaced again.
        val tag = position.toString()
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val page = viewModel.getCurrentPage() ?: return
        // A page whose conditions fail is skipped. The next position the view model emits comes
        // back through the observer into showPage.
        if (!viewModel.conditionsMet(page)) return viewModel.goToNextPage(true)
        val chapter = viewModel.onboardingConfiguration.chapters[position.currentChapter]
        // Counts only the pages that meet their conditions. For a chapter "Faith" with 5 pages, 4
        // of them eligible, at page index 2 with pages 0 to 2 all eligible, the label reads "Faith
        // 3/4". A chapter without a title gets an empty label.
        viewModel.title.value = chapter.title?.let { "$it  ${chapter.pages.take(position.currentPage + 1).count(viewModel::conditionsMet)}/${chapter.pages.count(viewModel::conditionsMet)}" } ?: ""
        binding.chapterLabel.visibility = if (page.navigationDisplayMode == TutorialPageNavigationDisplayMode.hide) View.GONE else View.VISIBLE
        val fragment = pageFragment(page)
            ?: return AppLogger.logD("OnboardingActivity", "no fragment yet for page ${page.screen} (${page.type})")
        // Picker, multiplePicker, input and login pages start with the button disabled, and every
        // other type starts with it enabled.
        setButtonIsEnabled(page.type !in listOf(TutorialType.picker, TutorialType.multiplePicker, TutorialType.input, TutorialType.login))
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment, tag)
            .commit()
    }

    /**
     * Maps each page type to a new fragment and returns null for unmapped types. Every fragment
     * gets the page config and page.data as arguments, whatever its type.
     */
    private fun pageFragment(page: TutorialPage): Fragment? = when (page.type) {
        TutorialType.intro -> OnboardingIntroFragment()
        TutorialType.topics -> OnboardingTopicsFragment()
        TutorialType.conversations -> OnboardingConversationsFragment()
        TutorialType.picker, TutorialType.multiplePicker -> QuestionPickerFragment()
        TutorialType.input -> QuestionInputFragment()
        TutorialType.login -> SignInFragment()
        TutorialType.dailyPlanFeatures -> OnboardingOverviewFeaturesFragment()
        TutorialType.faithChart -> OnboardingFaithFragment()
        TutorialType.spiritualMeter -> QuestionSpiritualMeterFragment()
        TutorialType.reviews -> OnboardingReviewsFragment()
        TutorialType.loader -> OnboardingGoalsFragment()
        TutorialType.journeyPreview -> PersonalizedJourneyFragment()
        TutorialType.ageChallenges -> OnboardingAgeChallengesFragment()
        TutorialType.consistencyChart -> OnboardingConsistencyFragment()
        TutorialType.notifications -> OnboardingNotificationsFragment()
        TutorialType.joinPremium -> OnboardingPremiumMembershipFragment()
        TutorialType.paywall -> PaywallOnboardingFragment()
        TutorialType.dailyTaskDeepLink -> OnboardingDailyTaskDeepLinkFragment()
        TutorialType.custom -> OnboardingCustomizeExperienceFragment()
        else -> null
    }?.apply { arguments = bundleOf(ARG_TUTORIAL_PAGE_CONFIG to page, "DAILY_PLAN_DEEP_LINK_DATA" to page.data) }

    /** Question pages enable the button once answered. */
    fun setButtonIsEnabled(enabled: Boolean) {
        // Only the enabled flag blocks clicks, and the 0.5 alpha is the visual cue for the
        // disabled state.
        binding.buttonLayout.isEnabled = enabled
        binding.buttonLayout.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Logs a premium or free completion event before leaving. finish() takes onboarding off the
     * back stack, so back from DriverActivity does not return here.
     */
    fun goToDriverActivityAndFinish() {
        AppLogger.logD("OnboardingActivity", "goToDriverActivityAndFinish")

        if (paywallService.isUserPremium)
            remoteEventService.logEvent("onboarding_passed_premium")
        else
            remoteEventService.logEvent("onboarding_passed_free")
        startActivity(Intent(this, DriverActivity::class.java))
        finish()
    }

    /**
     * Advances while any page or chapter remains. Otherwise, including when there is no Page state
     * or the chapter index is out of range, it finalizes. With chapter sizes [3, 2], position (0,
     * 2) advances because a later chapter exists, while (1, 1) finalizes.
     */
    fun completeOnboardingIfDone() {
        val chapters = viewModel.onboardingConfiguration

        val state = viewModel.uiState.value
        if (state is OnboardingPosition) {
            val chapterIndex = state.currentChapter
            val pageIndex = state.currentPage
            if (chapterIndex < chapters.chapters.size) {
                val chapter = chapters.chapters[chapterIndex]
                // more pages left in this chapter or more chapters ahead
                if (pageIndex < chapter.pages.size - 1 || chapterIndex < chapters.chapters.size - 1) {
                    viewModel.goToNextPage(false)
                    return
                }
            }
        }

        // Premium status is read at completion time, so a purchase made on the paywall page counts
        // as a purchase.
        val userPurchased = paywallService.isUserPremium
        remoteEventService.logEvent(
            "onboarding_passed",
            mapOf("purchase" to userPurchased),
        )
        // The answers go to the user's document (single selections as a plain value, multiple as a list), which marks it onboarded
        lifecycleScope.launch {
            (UserService.getInstance().currentUserModel ?: UserModel()).updateOnboardingData(
                LocalOnboardingRepository.userOnboardingData.mapValues { entry ->
                    if (entry.value.size == 1) entry.value[0].option else entry.value.map { it.option }
                }
            )
            // Runs only after updateOnboardingData returns. The coroutine lives in lifecycleScope,
            // so if the activity is destroyed first it is cancelled and no navigation happens.
            goToDriverActivityAndFinish()
        }
    }
}
