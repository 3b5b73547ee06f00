/*
 * Holds one composable lambda for a lazy-list item scope that emits a blank vertical gap.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.veldenex.bibleChat.R

object `ComposableSingletons$DailyPlanCalendarScreenKt` {
  /**
   * Because the object creates the lambda once, every reference reuses that instance rather than
   * building a new one.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding8x)))
  }
}
