/*
 * Shows an onboarding screen with a title above a scrollable block holding a curve that rises
 * through seven fixed values, a row of month labels and two captions. OnboardingFaithScreen lays
 * out the title and the scroll area, and FaithChart builds the data. Inside drawWithCache,
 * FaithChart calls generateSmoothPath to turn the points into a curve, closes that curve into a
 * fill path, and passes both paths, two colors and an Animatable to
 * OnboardingFaithScreenFaithChartClosure2x1 as the draw-behind action. The Animatable runs from 0
 * to 1 over two seconds. The preview places the screen over a cropped background image.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.upsell

import android.graphics.PointF
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.utils.DateUtils

@Composable
fun OnboardingFaithScreen() {
    // Screens shorter than 650 dp count as small, so a 640 dp tall screen gives true.
    val hasSmallScreen = LocalConfiguration.current.screenHeightDp < 650

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(start = dimensionResource(R.dimen.padding2x), end = dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OnboardingColoredTitle(
            title = stringResource(id = R.string.newOnboarding_faith_title),
            color = colorResource(id = R.color.new_onboarding_customize_experience_icon_color)
        )

        // Only this inner column scrolls, so the title above it stays in place while the chart and
        // captions move.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    top = dimensionResource(R.dimen.padding2x),
                    bottom = dimensionResource(R.dimen.padding5x)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FaithChart(hasSmallScreen)
        }
    }
}

@Composable
private fun FaithChart(isSmallScreen: Boolean) {
    // remember keeps the same Animatable across recompositions, so the progress value persists
    // instead of resetting to 0.
    val animationProgress = remember { Animatable(0f) }

    // The Unit key starts the effect once, when FaithChart enters composition, and recomposition
    // does not relaunch it. Linear easing makes progress grow evenly, reaching 0.5 at 1000 ms.
    LaunchedEffect(Unit) {
        animationProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 2000,
                easing = LinearEasing
            )
        )
    }

    // The x values are the indices 0 to 6, one per month label below. The y values only matter
    // relative to each other, because generateSmoothPath stretches the range from the lowest (0)
    // to the highest (40) over the full height.
    val points = listOf(
        0f to 0f,
        1f to 12f,
        2f to 18f,
        3f to 14f,
        4f to 25f,
        5f to 35f,
        6f to 40f
    )

    val data = points.map { Point(it.first, it.second) }
    val shade = colorResource(id = R.color.new_onboarding_week_chart_color)
    val strongColor = colorResource(id = R.color.new_onboarding_button_color)

    // aspectRatio(2f) makes the drawing area twice as wide as it is tall, so 320 px wide gives 160
    // px tall. The cache block reads no state, so it rebuilds both paths only when the size
    // changes, not on every animation frame.
    Spacer(
        modifier = Modifier
            .aspectRatio(2f)
            .fillMaxSize()
            .drawWithCache {
                val smoothPath = generateSmoothPath(data, size)

                // Closes the curve down to the bottom edge so the area under it can be filled
                val fillPath = Path().apply {
                    addPath(smoothPath)
                    // The curve ends at the right edge. Here the last point is the highest and
                    // sits at y = 0, so dropping by the full height lands exactly on the
                    // bottom-right corner. lineTo then runs to the bottom-left corner, and close
                    // returns to the first point, which is also at the bottom.
                    relativeLineTo(0f, size.height)
                    lineTo(0f, size.height)
                    close()
                }

                onDrawBehind(
                    OnboardingFaithScreenFaithChartClosure2x1(
                        animationProgress,
                        fillPath,
                        shade,
                        strongColor,
                        smoothPath
                    )
                )
            }
    )

    val dividerColor = Color.White.copy(alpha = .2f)
    HorizontalDivider(
        Modifier.padding(
            top = dimensionResource(R.dimen.padding2x),
            bottom = dimensionResource(R.dimen.padding2x),
        ),
        color = dividerColor,
    )

    val dataSet = listOf(
        DateUtils.getMonth(9),
        DateUtils.getMonth(10),
        DateUtils.getMonth(11),
        DateUtils.getMonth(0),
        DateUtils.getMonth(1),
        DateUtils.getMonth(2),
        DateUtils.getMonth(3),
    )
    // SpaceBetween pins the first and last labels to the edges, matching x = 0 and x = 6 of the
    // curve, which span the full width.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        for (x in dataSet) {
            CommonText(
                text = x,
                color = Color.White.copy(alpha = .5f),
                fontSize = dimensionResource(R.dimen.text_small).value.sp
            )
        }
    }

    CommonText(
        text = "Time devoted to Scripture and study".uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.padding)),
        color = Color.White.copy(alpha = .5f),
        fontSize = dimensionResource(R.dimen.text_smallPlus).value.sp,
        textAlign = TextAlign.Center
    )

    CommonText(
        text = "People report feeling better the more time they spend on Bible Chat",
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.padding6x)),
        color = Color.White,
        fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
        textAlign = TextAlign.Center
    )
}

// Scales the points into the given size and joins them with cubic curves
fun generateSmoothPath(data: List<Point>, size: Size): Path {
    val totalWidth = size.width
    val totalHeight = size.height

    // maxBy and first() throw on an empty list, so data must hold at least one point.
    val maxXThreshold = data.maxBy { it.x }.x
    val minXThreshold = data.minBy { it.x }.x

    // With x from 0 to 6 and a width of 320, each step is 53.33 px. When every x is the same, the
    // multiplier is 0, which puts every point at x = 0 instead of dividing by zero.
    val horizontalMultiplier = (maxXThreshold - minXThreshold).takeIf { it != 0f }?.let { totalWidth / it } ?: 0f

    val maxYThreshold = data.maxBy { it.y }.y
    val minYThreshold = data.minBy { it.y }.y

    // With y from 0 to 40 and a height of 160, each unit is 4 px.
    val verticalMultiplier = (maxYThreshold - minYThreshold).takeIf { it != 0f }?.let { totalHeight / it } ?: 0f

    val path = Path()
    var previousPointX = (data.first().x - minXThreshold) * horizontalMultiplier
    var previousPointY = size.height - (data.first().y - minYThreshold) * verticalMultiplier

    data.forEachIndexed { index, point ->
        val x = (point.x - minXThreshold) * horizontalMultiplier
        // Canvas y grows downward, so the value is subtracted from the height. The value 25 maps
        // to 160 − 100 = 60 px from the top.
        val y = totalHeight - (point.y - minYThreshold) * verticalMultiplier

        // The first point only starts the path. previousPointY was already set from it before the
        // loop.
        if (index == 0) {
            previousPointX = x
            path.moveTo(x, y)
        } else {
            // Both control points sit halfway across in x, the first at the previous height and
            // the second at the new height. This makes the curve flat at every data point and
            // keeps it vertically between its two ends. For example, going from (53.33, 112) to
            // (106.67, 88) uses controls (80, 112) and (80, 88).
            val controlPoint1 = PointF((previousPointX + x) / 2, previousPointY)
            val controlPoint2 = PointF((previousPointX + x) / 2, y)
            path.cubicTo(
                controlPoint1.x, controlPoint1.y,
                controlPoint2.x, controlPoint2.y,
                x, y
            )
            // Updating both values here makes the next segment start its controls from this point.
            previousPointX = x
            previousPointY = y
        }
    }
    return path
}

@Preview
@Composable
fun PreviewOnboardingFaithScreen() {
    // The preview fills the frame with the background image, scaled with Crop, so the transparent
    // screen is seen over it.
    Column(
        modifier = Modifier
            .paint(
                contentScale = ContentScale.Crop,
                painter = painterResource(id = R.drawable.img_devotional_background)
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        OnboardingFaithScreen()
    }
}
