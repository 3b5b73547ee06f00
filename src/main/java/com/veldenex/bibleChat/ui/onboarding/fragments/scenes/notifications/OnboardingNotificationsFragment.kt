package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.notifications

import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.FragmentOnboardingNotificationsBinding
import unnamed.NotificationRepository
import unnamed.OnboardingNotificationsBaseFragment

@AndroidEntryPoint
class OnboardingNotificationsFragment : OnboardingNotificationsBaseFragment() {
    @Inject lateinit var notificationRepository: NotificationRepository
    lateinit var binding: FragmentOnboardingNotificationsBinding
    override val sceneName: String get() = "notifications"
    override val fragmentMainTag: String
        get() = "OnboardingNotificationsFragment"

    override fun setup() {}

    // --- UI ---
    override fun onCreateViewInternal(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FragmentOnboardingNotificationsBinding.inflate(inflater, container, false)
        binding.composeFragment.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = LocalContext.current
                BibleChatTheme {
                    BibleChatScaffold(
                        scaffoldBackgroundColorRes = R.color.newOnboarding_background,
                        content = { paddingValues ->
                            OnboardingNotificationScreen(
                                modifier = Modifier.padding(paddingValues),
                                onNotificationPermissionRequested = {
                                    notificationPermissionLauncher.launch(
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            Manifest.permission.POST_NOTIFICATIONS
                                        } else {
                                            null
                                        },
                                    )
                                },
                                onNotificationPermissionGranted = {
                                    context.showToast(
                                        context.getString(R.string.text_notifications_success),
                                    )
                                    onNotificationChoiceMade()
                                },
                                onNotificationPermissionDenied = {
                                    onNotificationChoiceMade()
                                },
                            )
                        },
                    )
                }
            }
        }
        return binding.root
    }

    val notificationPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted ->
            if (isGranted) {
                notificationRepository.also { it.isAppRemindersEnabled = true }
                requireContext().showToast(getString(R.string.text_notifications_success))
                onNotificationChoiceMade()
            } else {
                onNotificationChoiceMade()
            }
        }

    fun onNotificationChoiceMade() {
        notificationRepository.also {
            it.isAppRemindersEnabled = false
            it.isAppRemindersEnabled = true
        }
        (activity as? OnboardingActivity)?.goToMainActivity()
    }
}
