/*
 * Enum of four lowercase constants; ordinals run from discover at 0 to prayer at 3.
 */
package com.veldenex.bibleChat.data.model

enum class MyChatCategory {
    discover,
    verse,
    devotional,
    prayer
}
