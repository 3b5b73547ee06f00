package com.veldenex.bibleChat.ui.main.ui.today.compose

import com.veldenex.bibleChat.ui.main.ui.today.DailyTaskType

// The card type named by a daily task's type string
fun getDailyTaskType(type: String): DailyTaskType =
    DailyTaskType.entries.firstOrNull { it.name == type } ?: DailyTaskType.chatToLearnMore
