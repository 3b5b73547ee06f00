/*
 * Holds four fixed composable content blocks for the spiritual goal part of the profile as fields
 * of one object, so each lambda is created once and reused. The first draws a row with a faded
 * prayer icon, a heading with the goal text beneath it, and a right arrow. The second draws
 * nothing, and the last two draw the Cancel and Save labels. They share no state and can be
 * invoked in any order.
 */
package com.veldenex.bibleChat.ui.main.ui.profile.spiritualgoal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH2
import com.veldenex.bibleChat.ui.base.compose.text.TextH3

internal object `ComposableSingletons$JourneyComponentKt` {
  internal val lambda_1: @Composable () -> Unit = {
    Row(
      modifier = Modifier.padding(
        horizontal = dimensionResource(R.dimen.padding),
        vertical = dimensionResource(R.dimen.padding2x)
      ),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Tinted with the theme contrast color at half opacity, so it reads fainter than the arrow,
      // which uses the full color.
      Icon(
        painter = painterResource(R.drawable.ic_prayer),
        contentDescription = "",
        tint = colorResource(R.color.themeContrastColor).copy(alpha = 0.5f)
      )
      // weight(1f) gives this column all the width left after both icons, which pushes the arrow
      // to the row's end edge.
      Column(
        modifier = Modifier
          .weight(1f)
          .padding(
            start = dimensionResource(R.dimen.padding1_5x),
            end = dimensionResource(R.dimen.padding2x)
          ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.smallPadding)),
        horizontalAlignment = Alignment.Start
      ) {
        TextH3("Your Spiritual Goal", fontWeight = FontWeight.Bold)
        // The dimension resource's raw value is reused as sp so it can size text.
        CommonText(
          stringResource(R.string.onboardingV7_useBibleChatFor_lifeChallenge_name),
          fontSize = dimensionResource(R.dimen.text_smallPlus).value.sp,
          textAlign = TextAlign.Start
        )
      }
      Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = "",
        tint = colorResource(R.color.themeContrastColor)
      )
    }
  }

  // Empty content.
  internal val lambda_2: @Composable () -> Unit = {}

  /**
   * The Cancel label uses the contrast color at 60 percent opacity.
   */
  internal val lambda_3: @Composable () -> Unit = {
    TextH2(
      "Cancel",
      modifier = Modifier.padding(
        horizontal = dimensionResource(R.dimen.padding4x),
        vertical = dimensionResource(R.dimen.padding2x)
      ),
      color = colorResource(R.color.themeContrastColor).copy(alpha = 0.6f)
    )
  }

  /**
   * Vertical padding adds smallPadding to padding2x, so Save sits taller than Cancel, which uses
   * padding2x alone.
   */
  internal val lambda_4: @Composable () -> Unit = {
    TextH3(
      "Save",
      modifier = Modifier.padding(
        horizontal = dimensionResource(R.dimen.padding6x),
        vertical = dimensionResource(R.dimen.padding2x) + dimensionResource(R.dimen.smallPadding)
      ),
      fontWeight = FontWeight.Bold,
      color = colorResource(R.color.background2)
    )
  }
}
