/*
 * Builds a daily task from a deep link string passed in the fragment arguments and renders it with
 * DailyTaskContent in a ComposeView; setupViews is empty since all UI is in Compose.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.deeplinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.databinding.OnboardingDailyTaskDeepLinkBinding
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment

class OnboardingDailyTaskDeepLinkFragment : BaseOnboardingFragment() {

    override val classTag = "OnboardingDailyTaskDeepLinkFragment"

    private lateinit var binding: OnboardingDailyTaskDeepLinkBinding

    override val screenEvent = "onboarding_daily_task_deeplink"

    override fun setupViews() {
    }

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        // Null when there are no arguments or no string under the key; a link without a "type"
        // parameter still gives a task, with an empty type.
        val dailyTask = arguments?.let { args ->
            // the task type the link names (its "type" parameter)
            args.getString("DAILY_PLAN_DEEP_LINK_DATA")?.let { DailyTaskItem(type = Uri.parse(it).getQueryParameter("type") ?: "") }
        }

        binding = OnboardingDailyTaskDeepLinkBinding.inflate(inflater, container, false)

        // Ties disposal of the composition to the destruction of the fragment's view lifecycle.
        binding.root.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.root.setContent {
            DailyTaskContent(dailyTask = dailyTask)
        }

        return binding.root
    }
}
