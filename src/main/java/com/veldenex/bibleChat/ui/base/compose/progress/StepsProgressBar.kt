/*
 * Draws a segmented progress bar of equal-width rounded bars and fills those before the current
 * step.
 */
package com.veldenex.bibleChat.ui.base.compose.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R

/** [maxSteps] segments in a row; the first [currentStep] of them are filled. */
@Composable
fun StepsProgressBar(modifier: Modifier = Modifier, maxSteps: Int, currentStep: Int) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Steps count from 0, so step < currentStep fills the first currentStep bars. For example,
        // maxSteps 5 with currentStep 2 fills steps 0 and 1 and dims 2 to 4. A currentStep of 0
        // fills none, and any value at or above maxSteps fills all.
        repeat(maxSteps) { step ->
            val color = colorResource(if (step < currentStep) R.color.interactiveColor else R.color.text1)
            // weight(1f) splits the row width evenly after the 4 dp gaps, and unfilled bars use
            // text1 at 20 % alpha.
            Box(Modifier.weight(1f).height(6.dp).background(color.copy(alpha = if (step < currentStep) 1f else 0.2f), RoundedCornerShape(3.dp)))
        }
    }
}
