/*
 * Reads a loosely typed map into typed fields; any key may be absent, and each field has a
 * fallback.
 */
package com.veldenex.bibleChat.data.model

import com.veldenex.bibleChat.utils.DateUtils
import com.google.firebase.Timestamp
import java.util.Date

// The personal journey plan, built from the backend's map (user document field "personalizedPlan")
class PersonalizedPlan(data: Map<String, Any>) {
    /**
     * A Number counts as epoch milliseconds; an absent key or any other type uses
     * DateUtils.startOfDay(Date()).
     */
    val startedOn: Date = when (val value = data["startedOn"]) {
        is Date -> value
        is Timestamp -> value.toDate()
        is Number -> Date(value.toLong())
        is String -> DateUtils.toDate(value)
        else -> DateUtils.startOfDay(Date())
    }
    val tags: List<String> = (data["tags"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()
    /**
     * Without totalDays the filtered tag count is used, so tags [a, 3, b] give 2.
     */
    val totalDays: Int = (data["totalDays"] as? Number)?.toInt() ?: tags.size
}
