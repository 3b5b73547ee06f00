/*
 * Draws an onboarding screen with a seven-bar chart that grows from left to right, with a sad face
 * over the first bar and a happy face on the last, above weekly-frequency labels and two closing
 * captions. OnboardingConsistencyScreen holds one remembered ChartBarState per bar and drives all
 * of them from a single LaunchedEffect, so the bars rise one after another in a fixed order.
 * DayBar turns each state into a sized, offset Surface, and StyledTitleText colours only the
 * title's first word. The preview places the screen over the devotional background image.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.basmo.BibleChat.R


@Composable
fun OnboardingConsistencyScreen() {

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp

    // Only the sides are padded; children are centred horizontally and stacked in call order.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(R.dimen.padding2x),
                end = dimensionResource(R.dimen.padding2x)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StyledTitleText(
            text = stringResource(R.string.newOnboarding_consistencty_title),
            color = colorResource(R.color.new_onboarding_button_color)
        )

        // Bars start at negative heights, from -70 up to -10 in steps of 10, with icon alpha at 0.
        // After the shared +140 step they end at 70, 80, up to 130, which makes a rising
        // staircase. Because the state is held in remember, animation progress survives
        // recomposition.
        val day1Height = remember { mutableStateOf(ChartBarState(Animatable(-70f), Animatable(0f))) }

        val day2Height = remember { mutableStateOf(ChartBarState(Animatable(-60f), Animatable(0f))) }

        val day3Height = remember { mutableStateOf(ChartBarState(Animatable(-50f), Animatable(0f))) }

        val day4Height = remember { mutableStateOf(ChartBarState(Animatable(-40f), Animatable(0f))) }

        val day5Height = remember { mutableStateOf(ChartBarState(Animatable(-30f), Animatable(0f))) }

        val day6Height = remember { mutableStateOf(ChartBarState(Animatable(-20f), Animatable(0f))) }

        val day7Height = remember { mutableStateOf(ChartBarState(Animatable(-10f), Animatable(0f))) }

        // Keyed on Unit, so it runs once when the screen enters composition and recomposition does
        // not restart it. Each animateTo suspends until it finishes, which makes every step
        // strictly sequential: the sad icon fades in, then bars 1 to 7 grow one at a time, then
        // the happy icon fades in.
        LaunchedEffect(Unit) {
            // Assigning a new state value is what makes Compose recompose and show the icon before
            // its alpha animates.
            day1Height.value = day1Height.value.copy(showIcon = true)
            day1Height.value.iconAlpha.animateTo(1f)
            listOf(day1Height, day2Height, day3Height, day4Height, day5Height, day6Height, day7Height).forEach {
                // The target is read from the bar's current value, so each bar moves +140 from
                // where it stands; for example, day 4 goes from -40 to 100.
                it.value.height.animateTo(it.value.height.value + 140f)
            }
            // Runs only after the loop has finished growing all seven bars.
            day7Height.value = day7Height.value.copy(showIcon = true)
            day7Height.value.iconAlpha.animateTo(1f)
        }

        Column {
            // Bottom alignment inside the fixed 200dp row makes the bars grow upward from a shared
            // baseline. SpaceBetween spreads the seven bars across the full width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(vertical = dimensionResource(R.dimen.padding2x)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Column(
                    modifier = Modifier.wrapContentSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Appears only once the effect sets showIcon, and the tint's alpha follows
                    // iconAlpha on every frame while it animates.
                    if (day1Height.value.showIcon) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_sad_face),
                            tint = colorResource(R.color.new_onboarding_week_chart_color)
                                .copy(alpha = day1Height.value.iconAlpha.value),
                            contentDescription = "",
                            modifier = Modifier.padding(
                                bottom = dimensionResource(id = R.dimen.smallPadding)
                            ),
                        )
                    }
                    // Bar opacity climbs from 0.2 here to full on the seventh bar, matching the
                    // height staircase.
                    DayBar(
                        day1Height.value,
                        colorResource(R.color.new_onboarding_week_chart_color).copy(alpha = .2f)
                    )
                }

                DayBar(
                    day2Height.value,
                    colorResource(R.color.new_onboarding_week_chart_color).copy(alpha = .3f)
                )
                DayBar(
                    day3Height.value,
                    colorResource(R.color.new_onboarding_week_chart_color).copy(alpha = .5f)
                )
                DayBar(
                    day4Height.value,
                    colorResource(R.color.new_onboarding_week_chart_color).copy(alpha = .7f)
                )
                DayBar(
                    day5Height.value,
                    colorResource(R.color.new_onboarding_week_chart_color).copy(alpha = .85f)
                )
                DayBar(
                    day6Height.value,
                    colorResource(R.color.new_onboarding_week_chart_color).copy(alpha = .95f)
                )

                // A Box rather than a Column, so the happy face is drawn over the last bar, pinned
                // to its top centre, instead of above it.
                Box(
                    modifier = Modifier.wrapContentSize()
                ) {
                    DayBar(
                        day7Height.value, colorResource(R.color.new_onboarding_week_chart_color)
                    )
                    if (day7Height.value.showIcon) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_happy_face),
                            tint = Color.Cyan.copy(alpha = day7Height.value.iconAlpha.value),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(
                                    top = dimensionResource(id = R.dimen.smallPadding)
                                ),
                        )
                    }
                }
            }

            // Serves as the chart's baseline under the bars.
            HorizontalDivider(
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.padding2x)),
                color = Color.White.copy(alpha = .2f)
            )

            val consistencyList = listOf(
                "1 x Week",
                "2 x Week",
                "3 x Week",
                "4 x Week",
                "5 x Week",
                "5+ x Week"

            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween

            ) {
                // This extra first label takes weight without filling, so it can wrap onto its two
                // lines while the six entries from consistencyList keep their natural widths. That
                // gives seven labels in total, one under each bar.
                Text(
                    text = "Less than 1\nx Week",
                    modifier = Modifier
                        .weight(1f, fill = false),
                    color = Color.White.copy(alpha = .5f),
                    textAlign = TextAlign.Center,
                    fontSize = dimensionResource(id = R.dimen.text_verySmall).value.sp,


                    )
                consistencyList.forEach {
                    Text(
                        text = (it),
                        color = Color.White.copy(alpha = .5f),
                        fontSize = dimensionResource(id = R.dimen.text_verySmall).value.sp,
                    )
                }
            }
            Text(
                text = "Daily plan completion".uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.padding)),
                color = Color.White.copy(alpha = .5f),
                textAlign = TextAlign.Center,
                fontSize = dimensionResource(id = R.dimen.text_smallPlus).value.sp,
            )
            // The fixed 80dp top padding separates the closing caption from the chart block.
            Text(
                text = "Find peace and purpose with\ndaily devotion",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 80.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = dimensionResource(id = R.dimen.text_dailyPlan).value.sp,
            )
        }
    }

}

/**
 * Splits text at the first space only, drawing the first word in color and the rest in white. For
 * "Build daily habits", "Build" is coloured and " daily habits" stays white. Text with no space
 * becomes the first word followed by one trailing space.
 */
@Composable
fun StyledTitleText(text: String, color: Color) {
    val titleArray = text.split(" ", limit = 2)
    val firstWord = titleArray[0]
    val restWords = if (titleArray.size > 1) titleArray[1] else ""
    Text(
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = color,
                    fontWeight = FontWeight.Normal
                )
            ) { append(firstWord) }
            // The space is appended outside the styled span, so it takes the white default colour.
            append(" $restWords")
        },
        color = Color.White,
        fontSize = dimensionResource(id = R.dimen.text_newOnboardingTitle).value.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}


/**
 * Height is h.height.value in dp, and the offset moves the bar up by the negative part only. At
 * -70 the bar is shifted up by 70dp converted to pixels; at 0 or above the offset is 0. Because
 * the composable reads the Animatable's value, it updates on each animation frame.
 */
@Composable
fun DayBar(h: ChartBarState, color: Color) {
    Surface(
        modifier = Modifier
            .size(width = 35.dp, height = h.height.value.dp)
            .offset { IntOffset(0, h.height.value.dp.roundToPx().coerceAtMost(0)) },
        shape = RoundedCornerShape(20),
        color = color
    ) {}
}


/**
 * Centres the screen vertically over the cropped devotional background so the white text shows in
 * the preview.
 */
@Composable
@Preview(showBackground = true)
fun PreviewOnboardingConsistencyScreen() {
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .paint(
                painterResource(id = R.drawable.img_devotional_background),
                contentScale = ContentScale.Crop
            )
            .fillMaxSize()
    ) {
        OnboardingConsistencyScreen()
    }
}
