/*
 * Serializable value describing one notification to schedule. Only type, id, time and the allow
 * flag are required; the other fields default to null or an empty title.
 */
package com.veldenex.bibleChat.utils.notification

import java.io.Serializable

data class AppNotificationData(
    val type: NotificationType,
    val id: Int,
    val hour: Int,
    val minute: Int,
    val isAllow: Boolean,
    val repeatingDays: Map<Int, Boolean>? = null,
    val studyPlanStartDateMillis: Long? = null,
    val studyPlanDuration: Int? = null,
    val studyPlanTitle: String = "",
    val destinationData: DestinationData? = null
) : Serializable
