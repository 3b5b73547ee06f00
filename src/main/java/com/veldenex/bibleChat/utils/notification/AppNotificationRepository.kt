/*
 * Every read and write goes to PrefsManager, fetched on each access, so PrefsManager must exist
 * before first use. Only the reminder is cached, in a StateFlow seeded at construction.
 * addNotification and setNotificationAllow refresh that flow when they touch a REMINDER. Changes
 * made directly through PrefsManager don't reach the flow.
 */
package com.veldenex.bibleChat.utils.notification

import com.veldenex.bibleChat.data.local.PrefsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The app's notification settings (PrefsManager keeps them); the daily reminder is also offered as a flow.
class AppNotificationRepository private constructor() {
    /**
     * This is a getter, so each access calls PrefsManager.getInstance() again.
     */
    private val prefs get() = PrefsManager.getInstance()

    /**
     * The flow is seeded once, when the singleton is first created.
     */
    private val _reminderNotificationDataFlow = MutableStateFlow(prefs.getNotificationByType(NotificationType.REMINDER))
    val reminderNotificationDataFlow: StateFlow<AppNotificationData?> = _reminderNotificationDataFlow

    /**
     * The JVM names avoid a signature clash: the property's default setter would be
     * setAppReminderAllow(Boolean), the same as the function below.
     */
    @get:JvmName("appReminderAllowProperty") @set:JvmName("appReminderAllowProperty")
    var appReminderAllow: Boolean get() = prefs.getAppReminderAllow(); set(value) = prefs.setAppReminderAllow(value)

    @get:JvmName("declinedRationalPermissionProperty") @set:JvmName("declinedRationalPermissionProperty")
    var declinedRationalPermission: Boolean get() = prefs.getDeclinedRationalPermission(); set(value) = prefs.setDeclinedRationalPermission(value)

    fun setAppReminderAllow(isAllow: Boolean) { appReminderAllow = isAllow }

    fun setDeclinedRationalPermission(value: Boolean) { declinedRationalPermission = value }

    fun getAllNotifications(): Map<String, List<AppNotificationData>> = prefs.getActiveNotifications()

    fun getNotificationData(type: NotificationType): AppNotificationData? = prefs.getNotificationByType(type)

    fun addNotification(type: NotificationType, id: Int, hour: Int, minute: Int, repeatingDays: Map<Int, Boolean>?) {
        // A notification added here is always stored as allowed.
        prefs.setActiveNotification(type, AppNotificationData(type, id, hour, minute, true, repeatingDays))
        // The flow is reread from prefs, so it shows exactly what was stored.
        if (type == NotificationType.REMINDER) _reminderNotificationDataFlow.value = getNotificationData(type)
    }

    fun setNotificationAllow(data: AppNotificationData, isAllow: Boolean) {
        prefs.setNotificationAllow(data, isAllow)
        if (data.type == NotificationType.REMINDER) _reminderNotificationDataFlow.value = getNotificationData(data.type)
    }

    companion object {
        @Volatile
        private var instance: AppNotificationRepository? = null

        fun getInstance(): AppNotificationRepository =
            instance ?: synchronized(this) { instance ?: AppNotificationRepository().also { instance = it } }
    }
}
