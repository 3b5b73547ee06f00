/*
 * Provides two rounded, full-width Material3 buttons. AppButton disables itself on each click and
 * turns itself back on about one second later, as long as the caller still passes enabled = true.
 * ShinnyAppButton puts an AppButton inside a Box and insets it so star icons can sit in the margin
 * around it. It drives two of those stars from one shared infinite scale animation. ButtonsPreview
 * stacks one of each with sample text.
 */
package com.veldenex.bibleChat.ui.base.compose.buttons

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.icons.ShinnyStar
import com.veldenex.bibleChat.ui.base.compose.icons.ShinnyStars
import com.veldenex.bibleChat.ui.base.compose.text.CommonText

import kotlinx.coroutines.delay

/**
 * The caller's modifier sizes the outer Box, and the inner AppButton is inset by starOffset on
 * every side. Text, colour, enabled and the click lambda pass straight through, so AppButton's
 * one-second click guard applies here too.
 */
@Composable
fun ShinnyAppButton(
    modifier: Modifier = Modifier,
    verticalTextPadding: Dp = dimensionResource(R.dimen.padding),
    horizontalTextPadding: Dp = dimensionResource(R.dimen.padding2x),
    buttonText: String,
    buttonColor: Color = colorResource(R.color.interactiveColor),
    fontWeight: FontWeight? = FontWeight.ExtraBold,
    enabled: Boolean = true,
    onButtonClick: () -> Unit
) {
    // scale goes from 0.9 to 1.1 over 2000 ms and then back, so one full pulse takes 4000 ms. Both
    // animated stars read this single value.
    val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    // Serves both as the button's inset and as the distance the outer stars are pushed, so
    // changing it moves both together.
    val starOffset = 10.dp
    Box(modifier = modifier) {
        AppButton(
            modifier = Modifier.padding(starOffset),
            verticalTextPadding = verticalTextPadding,
            horizontalTextPadding = horizontalTextPadding,
            buttonText = buttonText,
            buttonColor = buttonColor,
            fontWeight = fontWeight,
            enabled = enabled,
            onButtonClick = onButtonClick
        )

        // Top Left Star
        ShinnyStars(
            modifier = Modifier.align(Alignment.TopStart),
            color = Color.White
        )

        // Bottom Middle Star
        ShinnyStars(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = Color.White
        )

        // Top Right Star
        ShinnyStars(
            modifier = Modifier.align(Alignment.TopEnd),
            color = Color.White
        )

        // Left Center Star (Shinny animation)
        ShinnyStar(
            modifier = Modifier
                .graphicsLayer {
                    // Mirrors scale, so this star shrinks while the top right star grows: a scale
                    // of 0.9 gives 0.95, and a scale of 1.1 gives 0.75.
                    scaleX = 1.85f - scale
                    scaleY = 1.85f - scale
                    // Scaling about the centre makes the star pulse in place rather than creep
                    // toward a corner.
                    transformOrigin = TransformOrigin.Center
                }
                .align(Alignment.CenterStart)
                .offset(x = -starOffset),
            color = Color.White
        )

        // Top Right Star (Shinny animation)
        ShinnyStar(
            modifier = Modifier
                .graphicsLayer {
                    // Follows scale directly, between 0.9 and 1.1, out of phase with the left
                    // centre star.
                    scaleX = scale
                    scaleY = scale
                    transformOrigin = TransformOrigin.Center
                }
                .align(Alignment.TopEnd)
                .offset(x = -starOffset, y = -starOffset),
            color = Color.White
        )

        // Bottom Right Star
        ShinnyStar(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = starOffset, y = starOffset),
            color = Color.White
        )
    }
}


/**
 * Material3 button filling the width its modifier allows, with rounded corners and a separate
 * container colour for the disabled state.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    verticalTextPadding: Dp = dimensionResource(R.dimen.padding),
    horizontalTextPadding: Dp = dimensionResource(R.dimen.padding2x),
    buttonText: String,
    buttonColor: Color = colorResource(R.color.onBoardingButtonBackgroundV6),
    fontWeight: FontWeight? = FontWeight.ExtraBold,
    border: BorderStroke? = null,
    textColor: Color = Color.Black,
    enabled: Boolean = true,
    onButtonClick: () -> Unit
) {
    // Stays false until the first click, so the effect below does nothing on the first
    // composition.
    var firstClick by remember { mutableStateOf(false) }
    // Keyed on enabled, so whenever the caller changes enabled, this state is rebuilt from the new
    // value.
    var buttonEnabled by remember(enabled) { mutableStateOf(enabled) }
    // Restarts whenever buttonEnabled changes. After a click sets it to false, and the caller
    // still passes enabled = true, it waits 1000 ms and then turns the button back on. If the
    // button leaves composition during the wait, the coroutine is cancelled.
    LaunchedEffect(buttonEnabled) {
        if(firstClick){
            if (!buttonEnabled && enabled) {
                delay(1000)
                buttonEnabled = true
            }
        }
    }

    // The corner radius uses the same padding2x dimension as the default horizontal text padding.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.padding2x))
    // onClick disables the button before it calls onButtonClick, so taps during the next second
    // never reach onButtonClick.
    Button(
        onClick = {
            firstClick = true
            buttonEnabled = false
            onButtonClick()
        },
        modifier = modifier.fillMaxWidth(),
        enabled = buttonEnabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonColor,
            disabledContainerColor = colorResource(R.color.onboardingButtonBackgroundDisabled)
        ),
        border = border
    ) {
        // The text padding, not the button itself, sets the inner spacing; a null fontWeight is
        // passed on unchanged to CommonText.
        CommonText(
            text = buttonText,
            modifier = Modifier.padding(horizontal = horizontalTextPadding, vertical = verticalTextPadding),
            color = textColor,
            fontWeight = fontWeight
        )
    }
}

@Composable
fun ButtonsPreview() {
    // Stacks both buttons 20 dp apart, with default styling and click handlers that do nothing.
    Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
        AppButton(
            buttonText = "Button text sample",
            onButtonClick = {}
        )
        ShinnyAppButton(buttonText = "Shinny button text sample", onButtonClick = {})
    }
}
