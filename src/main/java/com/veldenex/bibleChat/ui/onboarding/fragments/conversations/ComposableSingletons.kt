/*
 * Holds one shared composable lambda that shows OnboardingConversationsScreen with no arguments.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.conversations

import androidx.compose.runtime.Composable

object `ComposableSingletons$OnboardingConversationsFragmentKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        OnboardingConversationsScreen()
    }
}
