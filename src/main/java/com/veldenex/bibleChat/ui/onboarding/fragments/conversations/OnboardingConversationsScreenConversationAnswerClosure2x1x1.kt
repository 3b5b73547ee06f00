/*
 * Each call launches a coroutine on the given scope that sets the share flag to true, waits three
 * seconds, then sets it back to false.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.conversations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class OnboardingConversationsScreenConversationAnswerClosure2x1x1(
    private val scope: CoroutineScope,
    private val setShareInProgress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            setShareInProgress(true)
            delay(3_000)
            setShareInProgress(false)
        }
    }
}
