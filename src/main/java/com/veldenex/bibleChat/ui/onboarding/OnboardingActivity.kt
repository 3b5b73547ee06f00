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
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {
    lateinit var binding: ActivityOnboardingBinding

    @Inject lateinit var onboardingStorage: PrefsManager
    @Inject
    lateinit var remoteEventService: RemoteEventService
    @Inject
    lateinit var paywallService: PaywallService

    private val viewModel: OnboardingViewModel by viewModels()
    private var isFirstLaunch = true
    private var currentChapterIndex = -1

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun init() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // There is no way back through the onboarding; the paywall page ends with a back press.
            override fun handleOnBackPressed() {
                if (viewModel.getCurrentPage()?.type == TutorialType.paywall) completeOnboardingIfDone()
            }
        })

        binding.buttonLayout.setOnClickListener { completeOnboardingIfDone() }
        // Apply system insets for the button layout
        initImeChangeListener(binding.buttonLayout)

        if (viewModel.uiState.value !is OnboardingPosition)
            viewModel.loadConfiguration(LocalOnboardingRepository.getInstance().defaultOnboardingConfiguration)
    }

    override fun initViewBinding(): ConstraintLayout {
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        return binding.root
    }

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
        val tag = position.toString()
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val page = viewModel.getCurrentPage() ?: return
        val fragment = pageFragment(page)
            ?: return AppLogger.logD("OnboardingActivity", "no fragment yet for page ${page.screen} (${page.type})")
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment, tag)
            .commit()
    }

    private fun pageFragment(page: TutorialPage): Fragment? = when (page.type) {
        TutorialType.intro -> OnboardingIntroFragment()
        else -> null
    }

    fun goToDriverActivityAndFinish() {
        AppLogger.logD("OnboardingActivity", "goToDriverActivityAndFinish")

        if (paywallService.isUserPremium)
            remoteEventService.logEvent("onboarding_passed_premium")
        else
            remoteEventService.logEvent("onboarding_passed_free")
        startActivity(Intent(this, DriverActivity::class.java))
        finish()
    }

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

        val userPurchased = paywallService.isUserPremium
        remoteEventService.logEvent(
            "onboarding_passed",
            mapOf("purchase" to userPurchased),
        )
        goToDriverActivityAndFinish()
    }
}
