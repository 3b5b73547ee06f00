package com.veldenex.bibleChat.utils.notification

// Kind of local notification: its notification id (study plans add their own offset) and channel
enum class NotificationType(val notificationID: Int, val channelID: String) {
    REMINDER(1, "reminder_channel"),
    FREE_QUESTIONS(2, "free_questions_channel"),
    STUDY_PLAN(1000, "study_plan_channel");

    // Callers use both the property and the getter form
    @JvmName("notificationId")
    fun getNotificationID(): Int = notificationID

    @JvmName("channelId")
    fun getChannelID(): String = channelID
}
