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
import unnamed.ActivityOnboardingBinding
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.BackPressCallback
import unnamed.BaseActivity
import unnamed.DeepLinkHandler
import unnamed.DeepLinkSharedPrefsService
import unnamed.DialogHelper
import unnamed.NavHelper
import unnamed.OnboardingDataHolder
import unnamed.OnboardingPosition
import unnamed.OnboardingViewModel
import unnamed.PageAction
import unnamed.PaywallService
import unnamed.PrefsManager
import unnamed.RemoteConfig
import unnamed.RemoteEventService
import unnamed.ScreenConfig
import unnamed.ScreenMargin
import unnamed.SharedItem
import unnamed.SharedItemType
import unnamed.ThemeColors
import unnamed.ThemeUtils
import unnamed.TutorialPage
import unnamed.TutorialPageType
import unnamed.TutorialVisibility
import unnamed.m37

class OnboardingActivity : BaseActivity(1) {
    lateinit var navController: m37
    lateinit var binding: ActivityOnboardingBinding

    override fun handleNavigateUp(): Boolean {
        navController = NavHelper.findNavController(this)
        return navController.f() || onNavigateUp()
    }

    @Inject lateinit var onboardingStorage: PrefsManager
    @Inject lateinit var dialogHelper: DialogHelper
    @Inject lateinit var onboardingDataHolder: OnboardingDataHolder
    @Inject
    lateinit var remoteEventService: RemoteEventService
    @Inject
    lateinit var paywallService: PaywallService
    @Inject
    lateinit var appSettings: AppSettings
    @Inject
    lateinit var deepLinkSharedPrefsService: DeepLinkSharedPrefsService

    private val viewModel: OnboardingViewModel by viewModels()
    private var isFirstLaunch = true
    private var currentChapterIndex = -1

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DeepLinkHandler.handle(
            applicationContext,
            intent,
            deepLinkSharedPrefsService.createDeepLinkCallback(source = "OnboardingActivity"),
            fromBottomSheet = false,
        )

        // restore the onboarding answers saved in a previous session
        val storedData = viewModel.prefsManager.load()
        if (storedData != null) {
            OnboardingDataHolder.onboardingData.clear()
            OnboardingDataHolder.onboardingData.putAll(storedData)
        }
    }

    override fun setupViews() {
        onBackPressedDispatcher.addCallback(this, BackPressCallback(2, true))

        // inject deeplink if exists
        (viewModel.sharedItemRepo.store.get(SharedItemType.genericSharedItem) as SharedItem.Generic?)
            ?.let { sharedItemValue ->
                TutorialPage(
                        type = TutorialPageType.dailyTaskDeepLink,
                        isRequired = true,
                        name = "dailyTaskDeepLink",
                        action = PageAction.Shared(sharedItemValue),
                        isVisible = true,
                        isDismissible = true,
                        visibility = TutorialVisibility.hide,
                        analyticsEvent = "onboarding_daily_task_deeplink",
                    )
                    .also { page ->
                        val chapter = viewModel.tutorialContent.chapters[0]
                        chapter.pages.add(0, page)
                    }

                // remove consumed deeplink so it doesn't processed again
                viewModel.sharedItemRepo.remove(SharedItemType.genericSharedItem)
            }

        binding.buttonLayout.setOnClickListener { completeOnboardingIfDone() }
        // Apply system insets for the button layout
        applyBottomInsets(binding.buttonLayout, true)
    }

    override fun createContentView(): ConstraintLayout {
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun createScreenConfig(): ScreenConfig {
        val color = ThemeUtils.resolveColor(ThemeColors.background)
        return ScreenConfig(color, color, 2, ScreenMargin(12))
    }

    override fun onPause() {
        super.onPause()
        viewModel.prefsManager.save(OnboardingDataHolder.onboardingData)
        if (RemoteConfig.get().isEnabled("enable_onboarding_live_activity")) {
            val vm = viewModel
            (vm.stateLive.value as? OnboardingPosition)?.takeIf { it.chapterIndex > 0 }
                ?.let {
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        vm.updateLiveActivity()
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // clear the onboarding notification
        viewModel.notifications.notifier.clearNotification("onboarding_flow")
    }

    override fun observeViewModel() {
        viewModel.stateLive.observe(this) { state ->
            if (state is OnboardingPosition) currentChapterIndex = state.chapterIndex
        }
        viewModel.pageLive.observe(this) { pageTitle -> binding.chapterLabel.text = pageTitle }
    }

    override fun createFallbackConfig(): ScreenConfig {
        val color = ThemeUtils.resolveColor(ThemeColors.background)
        return ScreenConfig(color, color, 2, ScreenMargin(12))
    }

    fun goToDriverActivityAndFinish() {
        AppLogger.instance.info("goToDriverActivityAndFinish")

        if (paywallService.isPremium)
            remoteEventService.logEvent("onboarding_passed_premium")
        else
            remoteEventService.logEvent("onboarding_passed_free")
        // Clear notification
        viewModel.notifications.notifier.clearNotification("onboarding_flow")
        startActivity(Intent(this, DriverActivity::class.java))
        finish()
    }

    fun completeOnboardingIfDone() {
        val chapters = viewModel.tutorialContent

        val state = viewModel.stateLive.value
        if (state is OnboardingPosition) {
            val chapterIndex = state.chapterIndex
            val pageIndex = state.pageIndex
            if (chapterIndex < chapters.chapters.size) {
                val chapter = chapters.chapters[chapterIndex]
                // more pages left in this chapter or more chapters ahead
                if (pageIndex < chapter.pages.size - 1 || chapterIndex < chapters.chapters.size - 1) {
                    viewModel.moveToNextPage(false)
                    return
                }
            }
        }

        val userPurchased = paywallService.isPremium
        remoteEventService.logEvent(
            "onboarding_passed",
            mapOf("purchase" to userPurchased),
        )
        goToDriverActivityAndFinish()
    }
}
