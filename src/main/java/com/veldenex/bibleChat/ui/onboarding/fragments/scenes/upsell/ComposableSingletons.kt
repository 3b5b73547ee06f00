/*
 * Holds three singleton composable lambdas, each built once through composableLambdaInstance and
 * kept in an object so the same instance is reused. Two of them render the faith and consistency
 * screens. Each lambda first checks whether it can skip; otherwise it wraps its body in optional
 * trace events.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$OnboardingFaithFragmentKt` {
    /**
     * The same key goes to composableLambdaInstance and to traceEventStart, so trace events match
     * this lambda's group; false marks the lambda as not tracked.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -1381108804,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing calls come in pairs: start runs only while a trace is in progress, and the
            // same check guards the matching end after the body.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1381108804,
                    changed,
                    -1,
                    "com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell.ComposableSingletons\$OnboardingFaithFragmentKt.lambda-1.<anonymous> (OnboardingFaithFragment.kt:18)"
                )
            }
            // Passes 0 as the changed flags, because this lambda hands no parameters to the
            // screen.
            OnboardingFaithScreen(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$OnboardingConsistencyScreenKt` {
    /**
     * Built like the other lambdas, with its own key for composableLambdaInstance and tracing.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        996191984,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    996191984,
                    changed,
                    -1,
                    "com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell.ComposableSingletons\$OnboardingConsistencyScreenKt.lambda-1.<anonymous> (OnboardingConsistencyScreen.kt:369)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$OnboardingConsistencyFragmentKt` {
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        1634797584,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1634797584,
                    changed,
                    -1,
                    "com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell.ComposableSingletons\$OnboardingConsistencyFragmentKt.lambda-1.<anonymous> (OnboardingConsistencyFragment.kt:18)"
                )
            }
            // Same pattern as the faith lambda: the screen is called with the current composer and
            // no changed flags.
            OnboardingConsistencyScreen(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
