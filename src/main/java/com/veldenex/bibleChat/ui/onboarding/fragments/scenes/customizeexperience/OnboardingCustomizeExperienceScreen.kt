/*
 * Draws a static onboarding page with no state or callbacks: a bold title, a faded description and
 * a tinted icon, stacked left-aligned inside two nested padded columns over a background color.
 * All sizes, strings, colors and the icon come from resources. A preview composable shows the page
 * centered over a cropped background image.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.customizeexperience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.basmo.BibleChat.R

@Composable
fun OnboardingCustomizeExperienceScreen() {
    // Padding modifiers in a chain add up, so content sits padding2x in from each side and
    // padding5x below the top. The background is applied before any padding, so it fills the full
    // width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ComposeColors.backgroundColor)
            .padding(horizontal = dimensionResource(id = R.dimen.padding2x))
            .padding(top = dimensionResource(id = R.dimen.padding5x)),
        horizontalAlignment = Alignment.Start,
    ) {
        // This inner column adds its own padding on top of the outer one; for example, the
        // horizontal inset becomes padding2x plus padding.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.padding),
                    vertical = dimensionResource(id = R.dimen.padding2x),
                ),
        ) {
            Text(
                text = stringResource(id = R.string.newOnboarding_customize_experience_title),
                fontSize = dimensionResource(id = R.dimen.text_newOnboardingTitle).value.sp,
                color = ComposeColors.titleColor,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(id = R.string.newOnboarding_customize_experience_description),
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.padding5x)),
                fontSize = dimensionResource(id = R.dimen.text_dailyPlan).value.sp,
                color = ComposeColors.titleColor.copy(0.25f),
                textAlign = TextAlign.Start,
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_customize_your_experience),
                contentDescription = "",
                tint = colorResource(id = R.color.new_onboarding_customize_experience_icon_color)
            )
        }
    }
}

@Preview
@Composable
fun PreviewCustomizeExperienceScreen() {
    Box(
        modifier = Modifier
            .paint(
                painter = painterResource(id = R.drawable.img_devotional_background),
                contentScale = ContentScale.Crop
            ),
        contentAlignment = Alignment.Center
    ) {
        OnboardingCustomizeExperienceScreen()
    }
}
