/*
 * Enumerates two icon options, none and flag, under lowercase constant names.
 */
package com.veldenex.bibleChat.data.model.onboarding

enum class SystemIcons{
     none,
     flag
}
