/*
 * Hosts the Compose notification-setup screen inside a view-based fragment and schedules reminders
 * for it. Navigation arguments choose the notification type and the study whose title the screen
 * shows. The screen calls back through the listener interface to schedule or to navigate up.
 * Scheduling goes through AppNotificationManager's permission request. The chosen time and days
 * are kept in fields so that, after a granted permission result sets pendingSchedule, onResume can
 * replay the same request once.
 */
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
import com.veldenex.bibleChat.data.service.RemoteEventService as AnalyticsTracker
import com.veldenex.bibleChat.utils.notification.AppNotificationManager
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.ui.study.BibleStudy
import androidx.navigation.fragment.findNavController
import com.veldenex.bibleChat.databinding.FragmentNotificationBinding
import com.veldenex.bibleChat.utils.notification.NotificationTime
import com.veldenex.bibleChat.utils.notification.NotificationType
import com.veldenex.bibleChat.utils.notification.PermissionRequestContract

@AndroidEntryPoint(BaseFragment::class)
class NotificationFragment : Hilt_NotificationFragment(), NotificationFragmentListener {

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

    /**
     * The by viewModels delegate scopes this view model to this fragment, so it is not shared with
     * other screens.
     */
    private val viewModel by viewModels<NotificationViewModel>()

    /**
     * Stays -1 until scheduleReminder first stores a timestamp, and is only stored and handed back
     * on replay.
     */
    private var savedTimestamp = -1L

    override fun getInitializedViewRoot(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // With no arguments at all this is null, so no type matches and REMINDER is used. If
        // arguments exist but lack the key, Bundle.getInt returns 0, which picks any type whose
        // notificationID is 0.
        val notificationId = arguments?.getInt("NOTIFICATION_SCREEN")
        val streakScreenNavigation = arguments?.getBoolean("STREAK_SCREEN_NAVIGATION") ?: false
        notificationType = NotificationType.entries.firstOrNull { it.notificationID == notificationId }
            ?: NotificationType.REMINDER
        // A missing key yields null, and a default BibleStudy supplies the title. A stored value
        // of another type makes the cast throw.
        bibleStudy = arguments?.getSerializable("BIBLE_STUDY") as BibleStudy?
            ?: BibleStudy()

        binding = FragmentNotificationBinding.inflate(inflater, container, false).apply {
            // Disposes the composition when the fragment's view lifecycle ends rather than the
            // fragment's own, matching the view recreated on each getInitializedViewRoot.
            composeFragment.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            composeFragment.setContent {
                // Passing the fragment as listener routes the screen's schedule and back actions
                // to scheduleNotification and navigateUp.
                NotificationScreen(viewModel, bibleStudy.title, this@NotificationFragment)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override val classTag: String = NotificationFragment::class.java.simpleName

    override val screenEvent: String = "notifications"

    override val screenParent: String = "personalised_journey"

    override fun setupViews() {}

    override fun shouldLogScreenEvent() = true

    override fun navigateUp() { findNavController().popBackStack() }

    /**
     * Widens the typed day map to the Map<*, *> that scheduleReminder and its saved field use.
     */
    override fun scheduleNotification(notificationTime: NotificationTime, repeatableDays: Map<Int, Boolean>, time: Long) =
        scheduleReminder(notificationTime, repeatableDays, time)

    override fun onResume() {
        super.onResume()
        // Retry scheduling after returning from the notification settings
        if (pendingSchedule) {
            // Replays with the time, days and timestamp last stored by scheduleReminder.
            scheduleReminder(savedReminder, savedReminderDays, savedTimestamp)
        }
        // Cleared on every resume, so one granted permission result triggers at most one retry.
        pendingSchedule = false
    }

    fun sendNotificationAction() {
        // Only records in the view model that the permission rationale was declined.
        viewModel.setDeclinedRationalPermission(true)
    }

    /**
     * The fields are written before the permission request, so a later onResume retry reuses
     * exactly these arguments.
     */
    fun scheduleReminder(notificationTime: NotificationTime, repeatableDays: Map<*, *>, timestamp: Long) {
        savedReminder = notificationTime
        savedReminderDays = repeatableDays
        savedTimestamp = timestamp
        // Uses the notificationType resolved from the arguments, so every reminder from this
        // screen shares that type.
        val onAllowed: () -> Unit = {
            appNotificationManager.scheduleNotification(
                notificationType = notificationType,
                repeatableDays = repeatableDays,
                notificationTime = notificationTime,
                message = getString(R.string.reminders_text),
                data = null
            )
        }
        // Passed as the showPermissionDialog callback, and marks reminders as not allowed in the
        // view model.
        val onDenied: () -> Unit = { viewModel.setAppReminderAllow(false) }
        // Which of the two callbacks runs is decided inside requestPermission.
        appNotificationManager.requestPermission(onPermissionGranted = onAllowed, showPermissionDialog = onDenied)
    }

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * as the Activity Result API requires.
     */
    val permissionLauncher = registerForActivityResult(PermissionRequestContract(2)) { isGranted ->
        if (isGranted) viewModel.setAppReminderAllow(true)
        // A denied result resets the flag, so onResume does not retry.
        pendingSchedule = isGranted
    }
}
