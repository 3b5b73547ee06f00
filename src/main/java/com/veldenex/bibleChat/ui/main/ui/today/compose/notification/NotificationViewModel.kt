/*
 * Builds and updates the notification screen's state from the repository returned by getInstance.
 * The init block reads a numeric ID from saved state. Without a matching NotificationType it loads
 * all stored notifications and the app-reminder switch; otherwise it prepares one selected
 * notification from stored or default values. Each later change copies the state inside the flow's
 * update, so observers of notificationUiStateFlow receive a new value. The switch setters write to
 * the repository, while updateNotifications edits only the in-memory state.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.notification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.veldenex.bibleChat.utils.notification.AppNotificationData
import com.veldenex.bibleChat.utils.notification.AppNotificationRepository
import com.veldenex.bibleChat.utils.notification.NotificationType
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NotificationViewModel(savedStateHandle: SavedStateHandle) : ViewModel(),
    NotificationFunctionsInterface {

    /**
     * Obtained through getInstance rather than built here; every read and write in this class goes
     * through this reference.
     */
    private val notificationRepository = AppNotificationRepository.getInstance()

    private val _notificationUiStateFlow: MutableStateFlow<NotificationUiState> =
        MutableStateFlow(NotificationUiState())
    val notificationUiStateFlow: StateFlow<NotificationUiState> = _notificationUiStateFlow.asStateFlow()

    /**
     * Null when the saved state has no Int under this key.
     */
    private val notificationId: Int? = savedStateHandle.get<Int>("NOTIFICATION_SCREEN")
    /**
     * Null when the ID is missing or matches no entry's notificationID; that null selects the list
     * mode in init.
     */
    private val notificationType = NotificationType.entries.firstOrNull { it.notificationID == notificationId }

    init {
        if (notificationType == null) {
            val notifications = notificationRepository.getAllNotifications()
            _notificationUiStateFlow.update {
                it.copy(
                    isAppReminderAllow = notificationRepository.appReminderAllow,
                    notifications = notifications
                )
            }
        }else{
            // May be null when nothing is stored for this type; each field below then falls back
            // to a default, and isDefaultTime becomes true.
            val data = notificationRepository.getNotificationData(notificationType)
            // Types other than these two leave the initial state, so selectedNotification stays
            // null.
            when(notificationType){
                // With no stored data this gives 10:00 with isAllow false; the selected entry's id
                // is -1.
                NotificationType.STUDY_PLAN ->{
                    _notificationUiStateFlow.update {
                        it.copy(
                            selectedNotification = AppNotificationData(
                                notificationType,
                                -1,
                                data?.hour ?: 10,
                                data?.minute ?: 0,
                                data?.isAllow ?: false
                            ),
                            isDefaultTime = data == null
                        )
                    }
                }
                // The on/off value comes from the app-wide reminder switch, not from stored data.
                // With nothing stored, the time is 9:00 and all seven Calendar weekdays are on.
                NotificationType.REMINDER ->{
                    _notificationUiStateFlow.update {
                        it.copy(
                            selectedNotification = AppNotificationData(
                                notificationType,
                                -1,
                                data?.hour ?: 9,
                                data?.minute ?: 0,
                                notificationRepository.appReminderAllow,
                                data?.repeatingDays ?: mapOf(
                                    Calendar.SUNDAY to true,
                                    Calendar.MONDAY to true,
                                    Calendar.TUESDAY to true,
                                    Calendar.WEDNESDAY to true,
                                    Calendar.THURSDAY to true,
                                    Calendar.FRIDAY to true,
                                    Calendar.SATURDAY to true,
                                )
                            ),
                            isDefaultTime = data == null
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Nothing here is written to the repository.
     */
    override fun updateNotifications(
        time: Pair<Int, Int>,
        repeatableDays: Map<Int, Boolean>
    ) {
        _notificationUiStateFlow.update {
            // Looks up the list under the selected notification's channel ID; with no selection
            // the key is null, nothing is found, and the last branch runs.
            val notifications = it.notifications[it.selectedNotification?.type?.channelID]
            if (notifications != null){
                // If the selected id is absent from the list, index is -1 and the else branch
                // runs.
                val index = notifications.indexOfFirst { notification -> notification.id == it.selectedNotification?.id }
                if (index != -1) {
                    // Replaces only the matched entry with the new hour, minute and days, and
                    // turns it on. The list and map are copied first, so the previous state object
                    // is not changed.
                    notifications[index].copy(
                        hour = time.first,
                        minute = time.second,
                        isAllow = true,
                        repeatingDays = repeatableDays
                    ).let { notification ->
                        notifications.toMutableList().also { alerts ->
                            alerts[index] = notification
                        }
                    }.let { alerts ->
                        it.notifications.toMutableMap().also { map ->
                            map[it.selectedNotification?.type?.channelID ?: ""] = alerts
                        }
                    }.let { map ->
                        it.copy(
                            notifications = map
                        )
                    }
                }else{
                    // Puts one new REMINDER entry with id -1 under the REMINDER channel key,
                    // whatever the selected type, replacing any list held there. For example, a
                    // STUDY_PLAN selection missing from its list still rewrites the REMINDER list.
                    it.notifications.toMutableMap().apply {
                        put(NotificationType.REMINDER.channelID,
                            listOf(AppNotificationData(
                                NotificationType.REMINDER,
                                -1,
                                time.first,
                                time.second,
                                true,
                                repeatableDays
                            ))
                        )
                    }.let { map ->
                        it.copy(
                            notifications = map
                        )
                    }
                }
            }else{
                // Gives the same result as the branch above when no list exists for the selected
                // channel.
                it.notifications.toMutableMap().apply {
                    put(NotificationType.REMINDER.channelID,
                        listOf(AppNotificationData(
                            NotificationType.REMINDER,
                            -1,
                            time.first,
                            time.second,
                            true,
                            repeatableDays
                        ))
                    )
                }.let { map ->
                    it.copy(
                        notifications = map
                    )
                }
            }
        }

    }

    override fun setSelectedNotification(notificationData: AppNotificationData) {
        _notificationUiStateFlow.update {
            it.copy(
                selectedNotification = notificationData
            )
        }
    }


    override fun setNotificationAllow(
        appNotificationData: AppNotificationData,
        isAllow: Boolean){
        // The write comes before the reload below, so the reload reads the repository after this
        // change.
        notificationRepository.setNotificationAllow(
            appNotificationData,
            isAllow
        )
        // The reload replaces the whole map, discarding edits made only by updateNotifications.
        val notifications = notificationRepository.getAllNotifications()
        _notificationUiStateFlow.update {
            it.copy(
                notifications = notifications
            )
        }
    }

    fun setAppReminderAllow(isAllow: Boolean) {
        // Skips both the repository write and the state update when the value is unchanged.
        if(notificationRepository.appReminderAllow != isAllow){
            notificationRepository.appReminderAllow = isAllow
            _notificationUiStateFlow.update {
                it.copy(
                    isAppReminderAllow = isAllow
                )
            }
        }

    }
    /**
     * Passes straight through to the repository; this flag is not part of the UI state.
     */
    fun getDeclinedRationalPermission(): Boolean {
        return notificationRepository.declinedRationalPermission
    }
    fun setDeclinedRationalPermission(value: Boolean) {
        notificationRepository.declinedRationalPermission = value
    }
}
