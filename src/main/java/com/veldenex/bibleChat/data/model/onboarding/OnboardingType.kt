/*
 * Names onboarding flow versions; toString returns the given value or else the constant name, so
 * v8_1 prints v8.1 and chat prints chat.
 */
package com.veldenex.bibleChat.data.model.onboarding

enum class OnboardingType(private val value: String? = null) {
    chat,
    v6,
    v8,
    v8_1("v8.1");

    override fun toString(): String {
        return value ?: super.toString()
    }
}
