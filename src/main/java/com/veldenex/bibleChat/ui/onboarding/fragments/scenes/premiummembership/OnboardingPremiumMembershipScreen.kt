/*
 * Composables for the premium-membership onboarding screen. The screen is a full-size transparent
 * column. A weighted inner column stacks the header and a bordered divider, and a fixed-height
 * spacer is pinned below it. The preview shows the screen over a cropped background image.
 * PremiumMembershipCard lays out a title, a description and a colored vertical strip in one row,
 * clipped by YEllipsesShape. Sizes and colors come from dimension and color resources, and each
 * dimension is turned into sp by taking its numeric value.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.premiummembership

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.basmo.BibleChat.R

/**
 * The screen's own background is transparent, so the preview paints a cropped drawable behind it
 * and centers it in a column.
 */
@Composable
@Preview
fun PreviewOnboardingPremiumMembershipScreen() {
    Column(
        modifier = Modifier
            .paint(
                painter = painterResource(id = R.drawable.img_devotional_background),
                contentScale = ContentScale.Crop,
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OnboardingPremiumMembershipScreen()
    }
}

@Composable
fun OnboardingPremiumMembershipScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent)
            .padding(
                start = dimensionResource(R.dimen.padding2x),
                end = dimensionResource(R.dimen.padding2x),
                // Short screens get a smaller top padding
                top = if (LocalConfiguration.current.screenHeightDp < 650) {
                    // Example: a screenHeightDp of 649 takes this branch, while exactly 650 gets
                    // padding3x because the test is strict.
                    dimensionResource(R.dimen.padding)
                } else {
                    dimensionResource(R.dimen.padding3x)
                },
            ),
    ) {
        // weight(1f) gives this column all the height left over after the spacer, which pushes the
        // spacer to the bottom of the screen.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            PremiumMembershipHeader()

            PremiumMembershipDivider()
        }
        // The padding is applied inside the fixed height, so the spacer's total height stays
        // LayoutSizes.spacerHeight.
        Spacer(
            modifier = Modifier
                .height(LayoutSizes.spacerHeight)
                .padding(top = dimensionResource(R.dimen.padding)),
        )
    }
}

@Composable
fun PremiumMembershipCard(
    image: Painter,
    title: String,
    description: String,
    color: Color,
    index: Int,
) {
    // remember creates the shape once per card in the composition and reuses it across
    // recompositions.
    val shape = remember { YEllipsesShape() }

    // The content is clipped twice: by YEllipsesShape through the modifier and by the Surface's
    // own shape with 10% rounded top corners. Only the area inside both shapes stays visible.
    Surface(
        modifier = Modifier.clip(shape = shape),
        shape = RoundedCornerShape(topStartPercent = 10, topEndPercent = 10),
        color = Color.Transparent,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.padding))
                    .padding(
                        start = dimensionResource(R.dimen.padding2x),
                        end = dimensionResource(R.dimen.padding4x),
                    )
                    .height(IntrinsicSize.Min),
            ) {
                // This row takes the width left after the 10dp strip, and the two weighted texts
                // inside it split that width equally.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = title,
                        textAlign = TextAlign.Start,
                        fontSize = dimensionResource(R.dimen.text_normalPlus).value.sp,
                        color = Color.White,
                        fontFamily = FontFamily.SansSerif,
                        fontWeight = FontWeight.W700,
                        modifier = Modifier.weight(1f),
                    )

                    // Inside a Row this spacer sets only a height, so it adds no horizontal gap
                    // between the title and the description.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding)))

                    Text(
                        text = description,
                        textAlign = TextAlign.Start,
                        fontSize = dimensionResource(R.dimen.text_normal).value.sp,
                        color = Color.White.copy(alpha = 0.45f),
                        fontFamily = FontFamily.SansSerif,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = dimensionResource(R.dimen.padding2x)),
                    )
                }

                // A 10dp-wide column filled with the card's color. Through IntrinsicSize.Min on
                // the parent row, it stretches to the row's height.
                Column(
                    modifier = Modifier
                        .width(10.dp)
                        .fillMaxHeight()
                        .background(color = color),
                ) {}
            }
        }
    }
}

@Composable
fun PremiumMembershipHeader() {
    // The header has no layout of its own, so its children stack inside the caller's Column. This
    // spacer's height comes only from its top padding.
    Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.padding3x)))
    Icon(
        painter = painterResource(id = R.drawable.ic_premium_membership_star),
        contentDescription = "",
        tint = colorResource(R.color.new_onboarding_customize_experience_icon_color),
    )
    Text(
        text = stringResource(R.string.newOnboarding_premium_membership).uppercase(),
        fontSize = dimensionResource(R.dimen.text_small).value.sp,
        color = colorResource(R.color.interactiveColorV2),
        letterSpacing = 1.em,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(R.dimen.padding2x),
            ),
        textAlign = TextAlign.Center,
    )
    Text(
        text = stringResource(R.string.newOnboarding_premium_membership_title),
        fontSize = dimensionResource(R.dimen.text_normalPlus).value.sp,
        color = Color.White,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
    Text(
        text = stringResource(R.string.newOnboarding_premium_membership_description),
        fontSize = dimensionResource(R.dimen.text_normal).value.sp,
        color = Color.White.copy(alpha = 0.45f),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(R.dimen.padding2x),
                horizontal = dimensionResource(R.dimen.padding),
            ),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun PremiumMembershipDivider() {
    // The surface is transparent and holds no content, so the only thing it can draw is its 2dp
    // border at 20% white.
    Surface(
        shape = RoundedCornerShape(5),
        color = Color.Transparent,
        border = BorderStroke(2.dp, Color.White.copy(alpha = .2f)),
    ) {}
}
