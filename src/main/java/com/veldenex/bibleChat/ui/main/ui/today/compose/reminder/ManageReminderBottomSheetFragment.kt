/*
 * Shows the Compose reminder-management screen in a bottom sheet and turns its listener callbacks
 * into scheduling or cancelling through AppNotificationManager. Scheduling picks the
 * NotificationType by channel id and requests permission. On approval it dismisses the sheet
 * before scheduling. Time and days are saved in fields, and a granted permission result sets
 * pendingSchedule. onResume then replays the request with the channel of the view model's selected
 * notification, skipping it when none is selected.
 */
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
import com.veldenex.bibleChat.data.service.RemoteEventService as AnalyticsTracker
import com.veldenex.bibleChat.utils.notification.AppNotificationManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetFragment
import com.veldenex.bibleChat.databinding.FragmentManageRemindersBinding as ManageRemindersBinding
import com.veldenex.bibleChat.utils.notification.AppNotificationData
import com.veldenex.bibleChat.utils.notification.NotificationTime
import com.veldenex.bibleChat.ui.main.ui.today.compose.notification.NotificationViewModel
import com.veldenex.bibleChat.utils.notification.PermissionRequestContract
import com.veldenex.bibleChat.utils.notification.NotificationType
import com.veldenex.bibleChat.data.service.RemoteEventService

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class ManageReminderBottomSheetFragment : Hilt_ManageReminderBottomSheetFragment(), ManageReminderFragmentListener {
    /**
     * Applies the custom bottom-sheet dialog style to this sheet.
     */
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

    /**
     * This fragment gets its own NotificationViewModel instance, separate from the one in
     * NotificationFragment.
     */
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
                ManageReminderScreen(viewModel, this@ManageReminderBottomSheetFragment)
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Retry scheduling after returning from the notification settings
        if (pendingSchedule) {
            // Reads the StateFlow's current value, because the channel id is not saved in a field
            // and must come from the selected notification.
            val reminder = viewModel.notificationUiStateFlow.value.selectedNotification
            if (reminder != null) {
                // Runs only when a notification is selected; otherwise the saved request is
                // dropped.
                scheduleReminder(savedNotificationTime, savedRepeatableDays, savedTimestamp, reminder.type.channelID)
            }
        }
        // Cleared on every resume, so at most one retry follows each granted result.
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
        // Reads the saved fields rather than the parameters, so if another scheduleReminder call
        // overwrites them before the callback fires, the newer time and days are scheduled.
        // entries.first throws NoSuchElementException when no type has the given channel id.
        val onAllowed: () -> Unit = {
            dismiss()
            appNotificationManager.scheduleNotification(
                notificationType = NotificationType.entries.first { it.channelID == channelID },
                notificationTime = savedNotificationTime,
                repeatableDays = savedRepeatableDays,
                message = getString(R.string.reminders_text),
                data = null
            )
        }
        // Handed to requestPermission as showPermissionDialog, and marks reminders as not allowed.
        val onDenied: () -> Unit = { viewModel.setAppReminderAllow(false) }
        appNotificationManager.requestPermission(onPermissionGranted = onAllowed, showPermissionDialog = onDenied)
    }

    /**
     * Delegates directly to the manager with false as its second argument.
     */
    override fun cancelNotification(appNotificationData: AppNotificationData) = appNotificationManager.cancelNotification(appNotificationData, false)

    /**
     * Missing parts default to 9 and 0: (null, null) becomes 9 to 0, and (14, null) becomes 14 to
     * 0.
     */
    override fun scheduleNotification(notificationTime: Pair<Int?, Int?>, repeatableDays: Map<Int, Boolean>, time: Long, notificationID: Int, channelID: String) =
        scheduleReminder((notificationTime.first ?: 9) to (notificationTime.second ?: 0), repeatableDays, time, channelID)

    override fun dismissBottomSheet() = dismiss()

    /**
     * Registered during construction like the other fragment's launcher; a grant also marks
     * reminders allowed, and a denial clears any pending retry.
     */
    val permissionLauncher = registerForActivityResult(PermissionRequestContract(2)) { isGranted ->
        if (isGranted) viewModel.setAppReminderAllow(true)
        pendingSchedule = isGranted
    }
}
