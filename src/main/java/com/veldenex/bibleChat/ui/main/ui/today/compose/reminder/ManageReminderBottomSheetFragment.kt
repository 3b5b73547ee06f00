package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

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
import com.basmo.BibleChat.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.AppNotificationManager
import unnamed.BaseBottomSheetFragment
import unnamed.ManageRemindersBinding
import unnamed.ManageRemindersContent
import unnamed.NotificationTime
import unnamed.NotificationViewModel
import unnamed.PermissionRequestContract
import unnamed.RemoteEvent
import unnamed.RemoteEventService

@AndroidEntryPoint
class ManageReminderBottomSheetFragment : BaseBottomSheetFragment() {
    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    @Inject
    lateinit var appNotificationManager: AppNotificationManager

    @Inject
    lateinit var remoteEventService: RemoteEventService

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var binding: ManageRemindersBinding

    private var pendingSchedule = false
    private lateinit var savedNotificationTime: NotificationTime
    private lateinit var savedRepeatableDays: Map<*, *>

    private val viewModel by viewModels<NotificationViewModel>()

    private var savedTimestamp = -1L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ManageRemindersBinding.inflate(inflater, container, false).apply {
            composeFragment.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            composeFragment.setContent {
                val uiState by viewModel.state.collectAsState()
                ManageRemindersContent(
                    uiState = uiState,
                    onClose = ::dismiss,
                    onUpdateReminder = { notificationTime, repeatableDays, channelID ->
                        scheduleReminder(
                            notificationTime,
                            repeatableDays,
                            System.currentTimeMillis(),
                            channelID
                        )
                    },
                    onManageNotification = { _,  _, _ ->
                        val action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        val intent = Intent(action).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                        }
                        permissionLauncher.launch(intent)
                    },
                    onSendRemoteEvent = ::sendRemoteEvent,
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Retry scheduling after returning from the notification settings
        if (pendingSchedule) {
            val reminder = viewModel.state.value.reminder
            if (reminder != null) {
                val notificationId = reminder.type.channelID
                val requestCode = reminder.id
                scheduleReminder(savedNotificationTime, savedRepeatableDays, savedTimestamp, notificationId)
            }
        }
        pendingSchedule = false
    }

    fun scheduleReminder(
        notificationTime: NotificationTime,
        repeatableDays: Map<*, *>,
        timestamp: Long,
        channelID: String
    ) {
        savedNotificationTime = notificationTime
        savedRepeatableDays = repeatableDays
        savedTimestamp = timestamp
        val onAllowed: () -> Unit = {
            dismiss()
            appNotificationManager.scheduleNotification(
                notificationTime = savedNotificationTime,
                repeatableDays = savedRepeatableDays,
                timestamp = savedTimestamp
            )
        }
        val onDenied: () -> Unit = { viewModel.reminderGranted(false) }
        appNotificationManager.requestPermission(onPermissionGranted = onAllowed, showPermissionDialog = onDenied)
    }

    fun sendRemoteEvent(event: RemoteEvent) {
        remoteEventService.process(event, "notifications", "personalized_journey_cards", "personalised_journey")
    }

    val permissionLauncher = registerForActivityResult(PermissionRequestContract(2)) { isGranted ->
        if (isGranted) viewModel.reminderGranted(true)
        pendingSchedule = isGranted
    }
}
