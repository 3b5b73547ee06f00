package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.basmo.BibleChat.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.AppNotificationManager
import unnamed.BaseFragment
import unnamed.BibleStudy
import unnamed.BundleSerializer
import unnamed.FragmentNotificationBinding
import unnamed.NotificationAction
import unnamed.NotificationContent
import unnamed.NotificationData
import unnamed.NotificationTime
import unnamed.NotificationType
import unnamed.NotificationViewModel
import unnamed.PermissionRequestContract

@AndroidEntryPoint
class NotificationFragment : BaseFragment() {

    @Inject
    lateinit var appNotificationManager: AppNotificationManager

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var binding: FragmentNotificationBinding

    private var pendingSchedule = false
    private lateinit var savedReminder: NotificationTime
    private lateinit var savedReminderDays: Map<*, *>
    private lateinit var notificationType: NotificationType
    private lateinit var bibleStudy: BibleStudy

    private val viewModel by viewModels<NotificationViewModel>()

    private var savedTimestamp = -1L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val notificationId = arguments?.getInt("NOTIFICATION_SCREEN")
        val streakScreenNavigation = arguments?.getBoolean("STREAK_SCREEN_NAVIGATION") ?: false
        notificationType = NotificationType.entries.firstOrNull { it.notificationID == notificationId }
            ?: NotificationType.REMINDER
        bibleStudy = arguments?.let { BundleSerializer.getObject(it, "BIBLE_STUDY", BibleStudy::class.java) }
            ?: BibleStudy()

        binding = FragmentNotificationBinding.inflate(inflater, container, false).apply {
            composeFragment.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            composeFragment.setContent {
                val uiState by viewModel.state.collectAsState()
                NotificationContent(
                    uiState = uiState,
                    streakScreenNavigation = streakScreenNavigation,
                    onReminderOn = { notificationTime, repeatableDays, timestamp ->
                        scheduleReminder(notificationTime, repeatableDays, timestamp)
                    },
                    onPermissionDenied = { sendNotificationAction() },
                    onManageNotification = { _,  _, _ ->
                        val action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        val intent = Intent(action).apply {
                            val extra = Settings.EXTRA_APP_PACKAGE
                            putExtra(extra, requireContext().packageName)
                        }
                        permissionLauncher.launch(intent)
                    }
                )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadReminders()
        }
    }

    override fun onBindRoot(root: View, applyTopInset: Boolean, applyBottomInset: Boolean) {}

    override fun getLogTag(): String = NotificationFragment::class.java.simpleName

    override fun getTrayName(): String? = null

    override fun getScreenName(): String = "personalised_journey"

    override fun setupObservers() {}

    override fun onResume() {
        super.onResume()
        // Retry scheduling after returning from the notification settings
        if (pendingSchedule) {
            scheduleReminder(savedReminder, savedReminderDays, savedTimestamp)
        }
        pendingSchedule = false
    }

    fun sendNotificationAction() {
        viewModel.onAction(NotificationAction)
    }

    fun scheduleReminder(notificationTime: NotificationTime, repeatableDays: Map<*, *>, timestamp: Long) {
        savedReminder = notificationTime
        savedReminderDays = repeatableDays
        savedTimestamp = timestamp
        val onAllowed: () -> Unit = {
            appNotificationManager.scheduleNotification(
                notificationType = notificationType,
                repeatableDays = repeatableDays,
                notificationTime = notificationTime,
                message = bibleStudy.notificationMessage ?: getString(R.string.reminders_text),
                data = NotificationData(bibleStudy.categoryId, bibleStudy.studyId)
            )
        }
        val onDenied: () -> Unit = { viewModel.reminderGranted(false) }
        appNotificationManager.requestPermission(onPermissionGranted = onAllowed, showPermissionDialog = onDenied)
    }

    val permissionLauncher = registerForActivityResult(PermissionRequestContract(2)) { isGranted ->
        if (isGranted) viewModel.reminderGranted(true)
        pendingSchedule = isGranted
    }
}
