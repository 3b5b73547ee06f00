/*
 * Defines two key and value string pairs as compile-time constants in a companion object, read
 * through the class name without an instance.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

class JourneyUtils {

    companion object {
        const val WHY_USE_BIBLE_CHAT_LIFE_CHALLENGE_KEY = "solve_challenges"
        const val WHY_USE_BIBLE_CHAT_LIFE_CHALLENGE_VALUE = "lifeChallenge"
        const val WHY_USE_BIBLE_CHAT_STUDY_BIBLE_KEY = "study_bible"
        const val WHY_USE_BIBLE_CHAT_STUDY_BIBLE_VALUE = "howToStudy"
    }
}
