/*
 * Renders the panel shown when a chat message is blocked. It has a rounded, gradient-filled box
 * that stacks a lock badge with a limit notice, a two-colored bold heading, and a swipeable pager
 * of purchase offers. MessagePremiumLock hands the product list and the purchase callback down to
 * PaymentOfferPager. That pager sizes itself from the list, shows each product's title and
 * description as one page, and draws one dot per page with the current page highlighted. When the
 * button is tapped, it passes the product on the current page to the callback.
 */
package com.veldenex.bibleChat.ui.main.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selnodex.models.SelnodexPaywallProduct
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.utils.payment.SelnodexReadableProduct

@Composable
fun MessagePremiumLock(
    productList: ArrayList<SelnodexReadableProduct>,
    startProductPurchase: (SelnodexPaywallProduct) -> Unit
) {
    // The gradient's startY and endY are in pixels. It runs from the theme color at 40% alpha at
    // the top to the full theme color at 300 px. Any part of a taller panel below that point is
    // filled with the solid end color.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        colorResource(R.color.themeColor).copy(alpha = 0.40f),
                        colorResource(R.color.themeColor)
                    ),
                    0.0f,
                    300.0f
                )
            )

    ) {
        // The order of these three calls is the top-to-bottom visual order: limit badge, heading,
        // then offers.
        Column (
            modifier = Modifier.fillMaxWidth().padding(12.dp, 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DailyLimitView()
            SupportBibleChatText()
            PaymentOfferPager(productList, startProductPurchase)
        }
    }
}

@Composable
private fun SupportBibleChatText() {
    // Both spans go into one Text, so the two phrases wrap and center as a single paragraph. The
    // trailing space appended to the first span keeps the phrases from running together.
    val text = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = colorResource(R.color.onBoardingButtonBackgroundV6),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(stringResource(R.string.offerings_messageBlocked_titleColored) + " ")
        }
        withStyle(
            SpanStyle(
                color = colorResource(R.color.themeContrastColor),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        ) {
            append(stringResource(R.string.offerings_messageBlocked_titleHTML))
        }
    }
    Text(text = text, textAlign = TextAlign.Center)
}

/**
 * Draws one pager page. Title and description use the same font size, and the title is set apart
 * only by ExtraBold weight and extra vertical padding.
 */
@Composable
private fun TextPaymentOffer(title: String, description: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CommonText(
            text = title,
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding)),
            fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center
        )
        CommonText(
            text = description,
            fontSize = dimensionResource(R.dimen.text_dailyPlan).value.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Pill-shaped badge whose 26dp corner radius rounds the ends. The lock icon and the text share the
 * theme color against the contrast background.
 */
@Composable
fun DailyLimitView() {
    Box(
        modifier = Modifier.padding(vertical = 30.dp).clip(RoundedCornerShape(26.dp))
            .background(color = colorResource(R.color.themeContrastColor))
    ) {
        Row(modifier = Modifier.padding(dimensionResource(R.dimen.padding)), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_lock),
                contentDescription = "Daily Limit reached icon",
                modifier = Modifier.padding(end = dimensionResource(R.dimen.smallPadding)),
                tint = colorResource(id = R.color.themeColor)
            )

            CommonText(
                text = stringResource(R.string.offerings_messageBlocked_limit),
                color = colorResource(R.color.themeColor),
                fontWeight = FontWeight.ExtraBold
            )

        }
    }
}

@Composable
fun PaymentOfferPager(
    productList: ArrayList<SelnodexReadableProduct>,
    startProductPurchase: (SelnodexPaywallProduct) -> Unit
) {
    // The page count is read from productList.size. With an empty list the pager has zero pages,
    // no dots are drawn, and currentPage stays 0.
    val pagerState = rememberPagerState {
        productList.size
    }
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
        // The lambda parameter is the page index, always in 0 until productList.size, so indexing
        // the list here stays in range.
        HorizontalPager(state = pagerState) {
            TextPaymentOffer(
                productList[it].title,
                productList[it].description
            )
        }
        Row(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = dimensionResource(R.dimen.padding3x)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Page indicator dots
            repeat(pagerState.pageCount) { iteration ->
                val color =
                    if (pagerState.currentPage == iteration) colorResource(R.color.themeContrastColor)
                    else colorResource(R.color.grayB)
                // Padding comes before clip, so the 4dp gap lies outside the circle and each 8dp
                // dot takes 16dp of width. Clip before background makes the fill round.
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(color = color)
                        .size(8.dp)
                )
            }
        }
        AppButton(
            verticalTextPadding = dimensionResource(R.dimen.padding2x),
            buttonText = stringResource(R.string.offerings_messageBlocked_button),
            onButtonClick = {
                if (pagerState.currentPage < productList.size)
                    startProductPurchase.invoke(productList[pagerState.currentPage].product)
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PaymentAlertPreview() {
    // The preview uses an empty list, so it shows the header, no pages, no dots, and a button
    // whose tap does nothing.
    MessagePremiumLock(arrayListOf(), {})
}
