package com.veldenex.bibleChat.ui.onboarding.fragments.deeplinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.basmo.BibleChat.R
import unnamed.BundleUtils
import unnamed.DailyTaskContent
import unnamed.DeepLinkData
import unnamed.DeepLinkOnboardingFragment
import unnamed.GsonProvider
import unnamed.OnboardingDailyTaskDeepLinkBinding
import unnamed.ViewCompositionStrategies

class OnboardingDailyTaskDeepLinkFragment : DeepLinkOnboardingFragment() {

    override fun logTag() = "OnboardingDailyTaskDeepLinkFragment"

    private lateinit var binding: OnboardingDailyTaskDeepLinkBinding

    override fun analyticsName() = "onboarding_daily_task_deeplink"

    override fun setupListeners() {
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val dailyTask = arguments?.let { args ->
            // reads the shared Gson instance; the value itself is not used here
            GsonProvider.gson
            (BundleUtils.fromBundle(
                args,
                "DAILY_PLAN_DEEP_LINK_DATA",
                DeepLinkData.Payload::class.java
            ) as DeepLinkData.Payload?)?.dailyTask
        }

        binding =
            OnboardingDailyTaskDeepLinkBinding(
                (inflater.inflate(
                    R.layout.fragment_onboarding_daily_task_deep_link,
                    container,
                    false
                ) ?: throw NullPointerException("rootView")) as ComposeView,
            )

        binding.root.setViewCompositionStrategy(ViewCompositionStrategies.disposeOnViewTreeLifecycleDestroyed)
        binding.root.setContent {
            DailyTaskContent(dailyTask = dailyTask)
        }

        return binding.root
    }
}
