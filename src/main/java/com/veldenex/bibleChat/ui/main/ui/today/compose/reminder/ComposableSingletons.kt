/*
 * Holds one shared composable lambda, built once and reused, whose body draws nothing; when
 * tracing is active it only records a start and a matching end event.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.reminder

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$ManageReminderScreenKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-499941553, false) { it: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && it.skipping) {
          it.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
                -499941553,
                changed,
                -1,
                "com.veldenex.bibleChat.ui.main.ui.today.compose.reminder.ComposableSingletons${'$'}ManageReminderScreenKt.lambda-1.<anonymous> (ManageReminderScreen.kt:408)"
            )
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      } as Function2<Composer, Int, Unit>
}
