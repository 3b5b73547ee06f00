/*
 * Hosts the notification-permission onboarding step as a Compose screen inside a view-binding
 * layout. On Android 13 and newer the screen's request goes through a permission launcher held as
 * a field. On older versions no runtime dialog exists, so the choice is finalized at once. Every
 * path, whether granted, denied or skipped, ends in onNotificationChoiceMade. That method records
 * whether notifications are really enabled in the repository, then asks the hosting
 * OnboardingActivity to finish onboarding if it is done.
 */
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
import com.veldenex.bibleChat.R
import android.widget.Toast
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.veldenex.bibleChat.ui.onboarding.OnboardingActivity
import com.veldenex.bibleChat.databinding.FragmentOnboardingNotificationsBinding
import com.veldenex.bibleChat.utils.notification.AppNotificationRepository
import com.veldenex.bibleChat.ui.onboarding.fragments.BaseOnboardingFragment
import com.veldenex.bibleChat.ui.theme.BibleChatScaffold
import com.veldenex.bibleChat.ui.theme.BibleChatTheme

class OnboardingNotificationsFragment : BaseOnboardingFragment() {
    /**
     * A single repository instance from getInstance; the launcher callback and
     * onNotificationChoiceMade both write the reminder flag through it.
     */
    private val notificationRepository = AppNotificationRepository.getInstance()
    lateinit var binding: FragmentOnboardingNotificationsBinding
    override val screenEvent: String get() = "notifications"
    override val classTag: String
        get() = "OnboardingNotificationsFragment"

    override fun setupViews() {}

    // --- UI ---
    override fun getInitializedViewRoot(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FragmentOnboardingNotificationsBinding.inflate(inflater, container, false)
        binding.composeFragment.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the Compose UI
            // lives only as long as the fragment's view.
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
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        // POST_NOTIFICATIONS is a runtime permission only from API
                                        // 33 (TIRAMISU). Below that the else branch skips the
                                        // dialog and goes straight to onNotificationChoiceMade.
                                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                    } else onNotificationChoiceMade()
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

    /**
     * Registered during property initialization, that is, while the fragment is being constructed.
     * registerForActivityResult must be called before the fragment is created.
     */
    val notificationPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted ->
            if (isGranted) {
                // Writes true first, but onNotificationChoiceMade then writes the flag again from
                // the system's notification setting, so that later value is the one kept.
                notificationRepository.setAppReminderAllow(true)
                requireContext().showToast(getString(R.string.text_notifications_success))
                onNotificationChoiceMade()
            } else {
                onNotificationChoiceMade()
            }
        }

    fun onNotificationChoiceMade() {
        // The stored flag reflects the system's current app notification switch, not which
        // callback ran. For example, on API 32 with notifications on, skipping still stores true.
        // The safe cast does nothing if the host is not an OnboardingActivity or the fragment is
        // detached.
        notificationRepository.setAppReminderAllow(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
        (activity as? OnboardingActivity)?.completeOnboardingIfDone()
    }
}

/**
 * A short-duration toast helper private to this file, used by both the Compose callback and the
 * launcher callback.
 */
private fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
