/*
 * Draws an onboarding "spiritual meter": a question, a floating label naming the chosen step, and
 * a slider between two icons. SpiritualMeterSliderScreen reads SpiritualMeterUiState from the view
 * model and passes the view model's selectOption and changeIsDefaultState to
 * SpiritualMeterComponent as callbacks. SpiritualMeterComponent owns the slider position as local
 * state and maps its 0..1 value onto the string array of steps. SpiritualOption moves the label
 * toward the thumb, and SpiritualMeterSlider draws the gradient track and reports the final label
 * when a drag ends. While uiState.isDefault is true, a prompt replaces the step label and the
 * track stays white.
 */
package com.veldenex.bibleChat.utils.compose

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.QuestionSpiritualMeterViewModel
import com.veldenex.bibleChat.ui.onboarding.fragments.questions.triviaOnboarding.SpiritualMeterUiState
import kotlin.math.roundToInt

/**
 * Length in milliseconds of one fade of the pulsing prompt label. The next constant is the pause
 * before each cycle, so one full cycle takes 1900 ms.
 */
private const val ANIMATION_DURATION = 1500
private const val DELAY = 400

/**
 * Collects the view model's state flow so that each emission recomposes the component with the new
 * uiState.
 */
@Composable
fun SpiritualMeterSliderScreen(
    viewModel: QuestionSpiritualMeterViewModel,
    spiritualQuestion: String = stringResource(id = R.string.personalisedJourney_howYouFeel_description),
    isFromDailyPlan: Boolean = false,
    onNextButtonClick: () -> Unit = {}
) {
    val uiState = viewModel.spiritualMeterUiStateFlow.collectAsState().value
    SpiritualMeterComponent(
        uiState,
        isFromDailyPlan,
        spiritualQuestion,
        onSelectedOption = viewModel::selectOption,
        onSlide = viewModel::changeIsDefaultState,
        onNextButtonClick = onNextButtonClick
    )
}

/**
 * Turns uiState into a slider position and a label. In the daily-plan layout it also shows a Next
 * or Done button once the user has left the default state. The parent supplies all state changes
 * through the three callbacks.
 */
@Composable
fun SpiritualMeterComponent(
    uiState: SpiritualMeterUiState,
    isFromDailyPlan: Boolean,
    spiritualQuestion: String,
    shouldShowDoneButton: Boolean = false,
    onSelectedOption: (String) -> Unit,
    onSlide: () -> Unit,
    onNextButtonClick: () -> Unit,
) {
    val optionValues =
        stringArrayResource(id = R.array.spiritual_meter_steps)
    // Number of gaps between steps: a position p in 0..1 maps to the step index round(p * steps).
    val steps = optionValues.size - 1

    // With no saved option, the thumb starts at the midpoint of the track.
    var initialPosition = 0.50f

    // Restores the thumb to a saved option. The match uses the first array entry whose text
    // contains the saved string. With 10 entries, a match at index 3 gives 3 / 9 ≈ 0.333.
    if (uiState.spiritualOption.isNotEmpty()) {
        var index = optionValues.indexOfFirst {
            it.contains(uiState.spiritualOption)
        }
        // With no match, the position stays at 0.5.
        if (index != -1) {
            initialPosition = index.toFloat() / (optionValues.size - 1)
        }
    }

    // Remembered without keys, so initialPosition is used only on first composition. Later changes
    // to uiState.spiritualOption do not move the thumb; only drags update it.
    val sliderPosition = remember {
        mutableFloatStateOf(initialPosition)
    }

    // The label is the prompt while isDefault is true, and otherwise the nearest step. For
    // example, with 10 entries a position of 0.42 gives 0.42 * 9 = 3.78, which rounds to index 4.
    val spiritualOption =
        if (uiState.isDefault)
            stringResource(R.string.personalisedJourney_relationship_SlideToSelect)
        else
            optionValues[
                (sliderPosition.floatValue * steps).roundToInt()
            ]
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weighted so the question, label and slider fill the space above the optional bottom
        // button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Extra top space in the daily-plan layout only.
            if (isFromDailyPlan) {
                Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.padding)))
            }
            SpiritualQuestion(spiritualQuestion = spiritualQuestion, isFromDailyPlan)
            SpiritualOption(
                spiritualOption,
                optionValues.toList(),
                isFromDailyPlan = isFromDailyPlan
            )
            // The tint is black in the daily plan and the onboarding contrast color otherwise. The
            // position is passed as a value, and the lambda writes it back, which makes the slider
            // a controlled component.
            SpiritualMeterSlider(
                sliderPosition.floatValue,
                uiState.isDefault,
                spiritualOption,
                if (isFromDailyPlan) Color.Black else colorResource(R.color.onboardingThemeContrastColor),
                isFromDailyPlan,
                { newValue ->
                    sliderPosition.floatValue = newValue
                    // onSlide runs only while the state is still default, so the parent is told
                    // about the first movement rather than about every drag event.
                    if (uiState.isDefault) {
                        onSlide()
                    }
                },
                onSelectedOption
            )
        }

        // The bottom button exists only in the daily-plan layout. Before the first slide, a spacer
        // of matching height stands in for it.
        if (isFromDailyPlan) {
            if (uiState.isDefault) {
                Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.padding4x)))
            } else {
                // shouldShowDoneButton switches the button text between Done and Next. The click
                // action is the same either way.
                AppButton(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.padding2x),
                        end = dimensionResource(id = R.dimen.padding2x),
                        bottom = dimensionResource(id = R.dimen.padding6x)
                    ),
                    buttonText = if (shouldShowDoneButton) {
                        stringResource(R.string.button_done)
                    } else {
                        stringResource(R.string.button_next)
                    },
                    textColor = Color.White,
                    fontWeight = FontWeight.Normal,
                    onButtonClick = onNextButtonClick
                )
            }
        }
    }
}

/**
 * Shows the current label in a pill that slides sideways, so it roughly tracks the thumb. When the
 * prompt is shown in the daily plan, the pill pulses.
 */
@Composable
private fun SpiritualOption(
    spiritualOption: String,
    optionValues: List<String>,
    isFromDailyPlan: Boolean,
) {
    // Horizontal offset of the label for each step, so it follows the slider thumb
    val offsets = listOf(
        if (optionValues[0].length < 20) (-90).dp else (-75).dp,
        (-100).dp,
        (-80).dp,
        (-50).dp,
        (-5).dp,
        10.dp,
        35.dp,
        if (optionValues[7].length < 20) 70.dp else 30.dp,
        60.dp,
        95.dp
    )

    // The same prompt resource as in SpiritualMeterComponent. Comparing against it is how this
    // composable detects the default state.
    val defaultText = stringResource(R.string.personalisedJourney_relationship_SlideToSelect)

    // The offset is looked up by the label's index in optionValues and converted from dp to whole
    // pixels for IntOffset. The prompt is centred with offset 0.
    val offsetValue = with(LocalDensity.current) {
        if (spiritualOption == defaultText) {
            0.dp.toPx().toInt()
        } else {
            offsets.get(optionValues.indexOf(spiritualOption)).toPx().toInt()
        }
    }

    // No vertical shift; this is kept as a pixel value so it can go straight into IntOffset.
    val offsetY = with(LocalDensity.current) {
        0.dp.toPx().toInt()
    }
    // Animates to the new pixel offset over 200 ms, linearly, so the label glides between steps
    // instead of jumping.
    val animatedOffset by animateIntAsState(
        targetValue = offsetValue,
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = 0,
            easing = LinearEasing
        ),
        label = ""
    )

    // One infinite transition drives two colour animations with the same timing, so the background
    // and the text fade together. Each cycle restarts from the initial colour.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val color by infiniteTransition.animateColor(
        initialValue = Color.White,
        targetValue = Color.Transparent,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = ANIMATION_DURATION,
                delayMillis = DELAY,
                easing = FastOutSlowInEasing
            )
        ),
        label = ""
    )

    // Text fades from black to transparent in step with the background.
    val textColor by infiniteTransition.animateColor(
        initialValue = Color.Black,
        targetValue = Color.Transparent,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = ANIMATION_DURATION,
                delayMillis = DELAY,
                easing = FastOutSlowInEasing
            )
        ),
        label = ""
    )

    // The unnamed third argument is the Surface colour. It is the pulsing colour only for the
    // daily-plan prompt and the theme surface colour otherwise. RoundedCornerShape(50) means 50
    // percent corners, which gives a pill shape.
    Surface(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = R.dimen.padding6x),
            )
            .offset { IntOffset(animatedOffset, offsetY) },
        shape = RoundedCornerShape(50),
        if (spiritualOption == defaultText && isFromDailyPlan) color else MaterialTheme.colorScheme.surface,
    ) {
        // The text colour follows the same rule as the background: it pulses for the daily-plan
        // prompt and is black otherwise.
        Text(
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
            text = spiritualOption,
            color = if (spiritualOption == defaultText && isFromDailyPlan) textColor else Color.Black,
            style = TextStyle(fontWeight = FontWeight.SemiBold)
        )
    }
}

/**
 * A continuous 0..1 Slider (steps = 0) between two tinted icons. The thumb moves freely; only the
 * label snaps to steps, through rounding in the caller. isFirstTime receives uiState.isDefault.
 */
@Composable
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
private fun SpiritualMeterSlider(
    sliderPosition: Float,
    isFirstTime: Boolean,
    spiritualOption: String,
    SpiritualSlideTint: Color,
    isFromDailyPlan: Boolean,
    onValueChange: (Float) -> Unit,
    onSelectedOption: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(
                start = if (isFromDailyPlan) dimensionResource(id = R.dimen.padding2x) else 0.dp,
                end = if (isFromDailyPlan) dimensionResource(id = R.dimen.padding2x) else 0.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_heart_broken),
            contentDescription = "",
            tint = SpiritualSlideTint
        )

        // When a drag ends, onValueChangeFinished reports the label string, not the float. The
        // parent stores the option text.
        Slider(
            value = sliderPosition,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            onValueChangeFinished = { onSelectedOption(spiritualOption) },
            colors =
            SliderDefaults.colors(
                thumbColor = colorResource(id = R.color.white),
                activeTrackColor =
                if (isFirstTime) {
                    // Before the first slide, the active part of the track is white, so the track
                    // looks empty.
                    colorResource(id = R.color.white)
                } else {
                    colorResource(id = R.color.interactiveColor)
                },
                activeTickColor =
                if (isFirstTime) {
                    colorResource(id = R.color.white)
                } else {
                    colorResource(id = R.color.interactiveColor)
                },
                inactiveTrackColor = colorResource(R.color.white),
                inactiveTickColor = colorResource(id = R.color.white)
            ),
            thumb = {
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(50)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Inner dot of the custom thumb. It uses the daily-plan accent or the
                    // onboarding text colour, matching the track fill below.
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(
                                color = colorResource(
                                    id = if (isFromDailyPlan) {
                                        R.color.interactiveColorV2
                                    } else {
                                        R.color.onboardingV8Text2
                                    }
                                ),
                                shape = RoundedCornerShape(50)
                            )
                    )
                }
            },
            track = {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(40))
                        .height(10.dp)
                        .fillMaxWidth()
                        .background(Color.White)
                ) {
                    // The base colour for the filled part of the track, chosen the same way as the
                    // thumb's inner dot.
                    val trackColor = colorResource(
                        id = if (isFromDailyPlan) {
                            R.color.interactiveColorV2
                        } else {
                            R.color.onboardingV8Text2
                        }
                    )
                    // Recalculated only when isFirstTime changes. After reversal, the gradient
                    // runs from 0.3 alpha at the left up to full colour at its right edge.
                    val trackColors = remember(isFirstTime) {
                        if (isFirstTime) {
                            listOf(Color.White, Color.White)
                        } else {
                            listOf(
                                trackColor,
                                trackColor.copy(alpha = 0.9f),
                                trackColor.copy(alpha = 0.8f),
                                trackColor.copy(alpha = 0.6f),
                                trackColor.copy(alpha = 0.4f),
                                trackColor.copy(alpha = 0.3f)
                            ).reversed()
                        }
                    }
                    // Fills from the left edge to the thumb. The width is the track width times
                    // sliderPosition, so at 0.25 a 400 px track shows a 100 px gradient over the
                    // white base.
                    Canvas(
                        modifier = Modifier.fillMaxSize(),
                        onDraw = {
                            drawRect(
                                brush = Brush.horizontalGradient(trackColors),
                                size = Size(size.width * sliderPosition, size.height)
                            )
                        }
                    )
                }
            },
            steps = 0,
            valueRange = 0.0f..1.0f
        )

        // The right-hand icon marks the 1.0 end of the scale, opposite the icon at 0.0.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_flame),
            contentDescription = "",
            tint = SpiritualSlideTint
        )
    }
}

/**
 * The text size comes from a dimension resource: its numeric value is reused as sp.
 */
@Composable
private fun SpiritualQuestion(spiritualQuestion: String, isFromDailyPlan: Boolean) {
    CommonText(
        text = spiritualQuestion,
        fontSize = dimensionResource(id = R.dimen.text_normalPlusPlus).value.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        color = if (isFromDailyPlan) Color.Black else colorResource(R.color.onboardingThemeContrastColor),
        modifier = Modifier.padding(horizontal = 32.dp)
    )
}

/**
 * Preview that stands in for the view model with local state. onSelectedOption stores the option,
 * and onSlide clears isDefault, so the prompt, track colours and label behave as they would in the
 * real flow.
 */
@PreviewLightDark
@Composable
fun PreviewSpiritualMeter() {
    val optionValues =
        stringArrayResource(id = R.array.spiritual_meter_steps)
    val uiState = remember {
        mutableStateOf(
            SpiritualMeterUiState(
                isDefault = true
            )
        )
    }
    MaterialTheme {
        Column(
            modifier = Modifier
                .paint(
                    painterResource(id = R.drawable.background_v8),
                    contentScale = ContentScale.Crop
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {

            SpiritualMeterComponent(
                uiState = uiState.value,
                isFromDailyPlan = false,
                spiritualQuestion = "How is your relationship with god today?",
                shouldShowDoneButton = false,
                onSelectedOption = remember {
                    { option: String -> uiState.value = uiState.value.copy(spiritualOption = option) }
                },
                onSlide = remember {
                    { uiState.value = uiState.value.copy(isDefault = false) }
                },
                onNextButtonClick = {}
            )
        }
    }
}
