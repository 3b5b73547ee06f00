/*
 * Enum of two lowercase constants, regular and verse, in that ordinal order.
 */
package com.veldenex.bibleChat.data.model

enum class MessageType {
    regular,
    verse
}
