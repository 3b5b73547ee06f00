/*
 * String keys for onboarding data, each given by its constant.
 */
package com.veldenex.bibleChat.data.local

enum class OnboardingCodingKeys(val value: String? = null){

    email,
    onboarding,

    denomination,
    church,
    bible,
    bibleRelationship,

    howCloseYouFeelToday,
    relationship,
    topic,
    notifications,
    age,

    topics,
    lifeChallenge,
    howToStudy,

    spiritualJourney,
    faceChallenges,
    feelWhenReading,
    obstacles,
    whyUseBibleChat,

    goalsComplexLoader;

    /**
     * No constant passes a value, so every one falls back to its own name; for example,
     * email.toString() is "email".
     */
    override fun toString(): String = this.value ?: super.toString()



}
