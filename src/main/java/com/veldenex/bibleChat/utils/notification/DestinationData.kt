package com.veldenex.bibleChat.utils.notification

import java.io.Serializable

// Where a notification tap leads; AppNotificationData carries it.
class DestinationData : Serializable
