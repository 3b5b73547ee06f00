package com.veldenex.bibleChat.utils

import android.text.format.DateUtils
import java.util.Date

object ConvertorUtil {
    // "5 minutes ago", "Yesterday", "3 days ago"...: how long ago the date was
    fun dateDifferenceToString(date: Date): String = DateUtils.getRelativeTimeSpanString(date.time).toString()
}
