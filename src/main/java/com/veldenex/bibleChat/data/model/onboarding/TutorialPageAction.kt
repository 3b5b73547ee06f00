/*
 * Lists three page action constants: notifications, review and att.
 */
package com.veldenex.bibleChat.data.model.onboarding

enum class TutorialPageAction{
    notifications,
    review,
    att
}
