/*
 * Three navigation display modes for a page: show, hide, invisible.
 */
package com.veldenex.bibleChat.data.model.onboarding

enum class TutorialPageNavigationDisplayMode{
    show,
    hide,
    invisible
}
