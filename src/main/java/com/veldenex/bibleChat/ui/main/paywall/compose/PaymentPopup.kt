/*
 * Shows a modal paywall offering packs of extra questions. PaymentPopup collects the option list
 * from a StateFlow, lays a dimmed overlay over the screen that absorbs taps, and centers
 * PaymentPopupStateless on top. PaymentPopupStateless owns one pager state, shared by two parts:
 * OfferPager shows one Offer card per option with dot indicators, and the purchase button reads
 * the current page to choose which option it passes to startPurchase. The system dark or light
 * theme selects the backgrounds, the title style and the card colors, and an endless animation
 * pulses the button's glow.
 */
package com.veldenex.bibleChat.ui.main.paywall.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.buttons.AppButton
import com.veldenex.bibleChat.ui.base.compose.containers.GlowingCard
import com.veldenex.bibleChat.ui.base.compose.icons.CloseIcon
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.GradientText
import com.veldenex.bibleChat.utils.payment.QuestionIAPsEnum

import kotlinx.coroutines.flow.StateFlow

/**
 * Stateful wrapper: it turns the flow into a plain list so the stateless layout below can be
 * previewed with fixed data.
 */
@Composable
fun PaymentPopup(
    paymentPopupData: PaymentPopupData,
    startPurchase: (QuestionIAPsEnum) -> Unit,
    onDismiss: () -> Unit,
    questionsIAPListFlow: StateFlow<List<QuestionIAPsEnum>>,
) {
    // Disable default blue ripple effect
    val interactionSource = remember { MutableInteractionSource() }
    // collectAsState starts from the flow's current value and recomposes the popup whenever a new
    // list is emitted.
    val questionsIAPList by questionsIAPListFlow.collectAsState()
    // The outer Box has no size modifier, so its size comes from its children; the full-size
    // overlay makes it cover the available space.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,  // Align content to top-left corner
    ) {
        // Background overlay (semi-transparent)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.payment_popup_background_overlay).copy(alpha = 0.8f))
                .blur(50.dp)  // Blur radius
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { /* Do nothing */ }
                ),
        )
        // startPurchase is passed positionally among named arguments, which compiles only because
        // it sits in its own parameter position. Padding comes before shadow and clip so both
        // follow the inset card, and shadow comes before clip so the shadow is not clipped away.
        PaymentPopupStateless(
            modifier = Modifier
                .padding(
                    dimensionResource(id = R.dimen.activity_horizontal_margin),
                    0.dp,
                )
                .shadow(
                    elevation = dimensionResource(id = R.dimen.padding4x),
                    spotColor = colorResource(R.color.payment_popup_shadow),
                )
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.padding2x)))
                .align(Alignment.Center),
            paymentPopupData = paymentPopupData,
            questionsIAPList = questionsIAPList,
            startPurchase,
            onDismiss = onDismiss,
        )
    }
}


/**
 * Stateless layout that takes the list and callbacks directly. The only way to dismiss it is the
 * close icon, because the overlay's click handler does nothing.
 */
@Composable
fun PaymentPopupStateless(
    modifier: Modifier = Modifier,
    paymentPopupData: PaymentPopupData,
    questionsIAPList: List<QuestionIAPsEnum>,
    startPurchase: (QuestionIAPsEnum) -> Unit,
    onDismiss: () -> Unit,
) {
    // The page-count lambda reads the list size, so a new list changes the number of pages. The
    // button indexes the list by current page, so it expects at least one option.
    val state = rememberPagerState(initialPage = 0) {
        questionsIAPList.size
    }
    val horizontalPaddingModifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding2x))

    // Pulsating animation for the button glow
    val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")
    // The scale runs from 0.2 to 1 over 1500 ms and then reverses, so one full pulse takes 3000
    // ms. Multiplied by 20 below, the glow varies from 4 dp to 20 dp; for example, 0.5 gives 10
    // dp.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "scale",
    )

    // The background is added after the caller's clip, so it is cut to the rounded card shape; the
    // 16 dp bottom padding keeps the button clear of the edge.
    Box(
        modifier = modifier
            .then(calculateBackground())
            .padding(bottom = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Box stacks its children in order, so the background image is drawn first, beneath the
        // column.
        BackgroundImage()
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding)),
            horizontalAlignment = Alignment.Start,
        ) {
            TopBar(
                modifier = horizontalPaddingModifier,
                label = paymentPopupData.label,
                onClose = onDismiss,
            )
            TitleText(
                modifier = horizontalPaddingModifier,
                text = paymentPopupData.title,
            )
            // This subtitle is a fixed literal, not a string resource, so it is not localized.
            CommonText(
                text = "You've asked all your free questions. Keep growing!",
                modifier = horizontalPaddingModifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.padding4x)),
                color = colorResource(id = R.color.primaryTextColor),
                fontSize = dimensionResource(id = R.dimen.text_normal).value.sp,
                textAlign = TextAlign.Center,
            )
            // The pager receives the same state the button reads, so swiping changes which option
            // will be bought.
            OfferPager(
                modifier = horizontalPaddingModifier,
                state = state,
                list = questionsIAPList,
            )
            // glowElevation is recomputed on every animation frame from scale, which recomposes
            // this card continuously while the popup is shown.
            GlowingCard(
                startColor = colorResource(id = R.color.interactiveColor),
                modifier =
                horizontalPaddingModifier
                    .padding(vertical = dimensionResource(R.dimen.padding3x)),
                cornerRadius = dimensionResource(R.dimen.padding2x),
                glowElevation =
                (scale * 20).dp,
            ) {
                // currentPage is read when the click happens, not at composition. In the preview,
                // after a swipe to the third page the button buys LARGE.
                AppButton(
                    text = paymentPopupData.buttonText,
                    color = colorResource(id = R.color.interactiveColor),
                    onClick = {
                        startPurchase.invoke(questionsIAPList[state.currentPage])
                    },
                )
            }
        }
    }
}

/**
 * Both branches use the same 28 sp semibold centered style. Dark theme gets gradient text; light
 * theme gets plain text.
 */
@Composable
fun TitleText(
    modifier: Modifier,
    text: String,
) {
    // A 32 dp top gap is added on top of the caller's horizontal padding, separating the title
    // from the top bar.
    val modifier2 =
        modifier
            .fillMaxWidth()
            .padding(
                top = 32.dp,
                bottom = dimensionResource(id = R.dimen.padding),
            )
    if (isSystemInDarkTheme()) {
        GradientText(
            text = text,
            modifier = modifier2,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold,
            fontSize = 28.sp,
        )
    } else {
        CommonText(
            text = text,
            modifier = modifier2,
            fontSize = 28.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Returned as a Modifier so the caller can chain it with then. Dark theme gets a solid toolbar
 * color; light theme gets a left-to-right two-color gradient.
 */
@Composable
private fun calculateBackground(): Modifier =
    if (isSystemInDarkTheme()) {
        Modifier.background(colorResource(id = R.color.toolbar_color))
    } else {
        Modifier.background(
            Brush.horizontalGradient(
                listOf(
                    colorResource(
                        id = R.color.payment_light_gradient1,
                    ),
                    colorResource(id = R.color.payment_light_gradient2),
                ),
            ),
        )
    }

/**
 * The modifier parameter is applied to each Offer page, not to the outer column, so every page
 * gets the horizontal inset.
 */
@Composable
private fun OfferPager(
    modifier: Modifier,
    state: PagerState,
    list: List<QuestionIAPsEnum>,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each page looks up its option by index, so page n always shows list[n].
        HorizontalPager(
            state = state,
            pageSpacing = dimensionResource(id = R.dimen.padding),
        ) { page ->
            Offer(modifier, list[page])
        }
        Row(
            modifier =
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.padding)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Draws one dot per page. The current page is fully opaque and the others are at half
            // alpha, so with three pages and page 1 selected the middle dot stands out.
            repeat(state.pageCount) { iteration ->
                val color =
                    colorResource(R.color.themeContrastColor)
                        .copy(alpha = if (state.currentPage == iteration) 1f else 0.5f)
                // Padding comes before size, so each dot is 6 dp inside a 14 dp slot, leaving 8 dp
                // between neighboring dots; clip and background apply only to the inner 6 dp.
                Box(
                    modifier =
                    Modifier
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(6.dp),
                )
            }
        }
    }
}

/**
 * One option card with the question count and price separated by a dot, a description, and an
 * icon. A validity line sits below the card.
 */
@Composable
fun Offer(
    modifier: Modifier = Modifier,
    questionsIAPData: QuestionIAPsEnum,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The clip shape matches the border shape below, so the background and border corners line
        // up.
        val containerModifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.padding2x)))
        // In dark theme the card is transparent so the popup background shows through; in light
        // theme it gets a container color.
        val containerBGColor =
            if (isSystemInDarkTheme()) {
                Color.Transparent
            } else {
                colorResource(id = R.color.payment_popup_container)
            }
        Row(
            modifier =
            containerModifier
                .background(containerBGColor)
                .border(
                    2.dp,
                    colorResource(R.color.interactiveColor),
                    RoundedCornerShape(dimensionResource(id = R.dimen.padding2x)),
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.padding3x),
                    vertical = dimensionResource(R.dimen.padding2x),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.padding)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.padding)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The count is interpolated into a fixed English suffix; a count of 10 shows
                    // "10 Questions".
                    CommonText(
                        text = "${questionsIAPData.count} Questions",
                        fontSize = dimensionResource(id = R.dimen.text_normalPlus).value.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // A small circular separator, sized by smallPadding, between the count and the
                    // price.
                    Box(
                        modifier =
                        Modifier
                            .size(dimensionResource(id = R.dimen.smallPadding))
                            .clip(CircleShape)
                            .background(colorResource(R.color.themeContrastColor)),
                    )
                    CommonText(
                        text = questionsIAPData.price,
                        fontSize = dimensionResource(id = R.dimen.text_normalPlus).value.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The description is a string resource id carried by the option, resolved here.
                CommonText(
                    text = stringResource(questionsIAPData.productDescriptionRes),
                    color = colorResource(R.color.primaryTextColor).copy(alpha = 0.8f),
                    fontSize = dimensionResource(id = R.dimen.text_normal).value.sp,
                )
            }
            // fillMaxSize comes after size(40.dp), so it fills only the 40 dp constraint and the
            // icon stays 40 dp. The empty description gives it no spoken label.
            Icon(
                painter = painterResource(id = questionsIAPData.painterRes),
                contentDescription = "",
                modifier =
                Modifier
                    .padding(start = 8.dp)
                    .size(40.dp)
                    .fillMaxSize(),
                tint = colorResource(id = R.color.themeContrastColor),
            )
        }
        // useForDays is passed as the format argument of the string resource.
        CommonText(
            text = stringResource(R.string.chat_outOfQuestions_offer_useFor, questionsIAPData.useForDays),
            modifier =
            Modifier.padding(
                top = dimensionResource(id = R.dimen.padding),
                bottom = dimensionResource(id = R.dimen.padding2x),
            ),
            color = colorResource(R.color.primaryTextColor).copy(alpha = 0.6f),
            fontSize = dimensionResource(id = R.dimen.text_smallPlus).value.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * SpaceBetween places the close icon at the start and the offer label at the end.
 */
@Composable
private fun TopBar(
    modifier: Modifier = Modifier,
    label: String,
    onClose: () -> Unit,
) {
    Row(
        modifier =
        modifier
            .padding(
                top = dimensionResource(id = R.dimen.padding2x),
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn at 70% opacity so it is less prominent than the label.
        CloseIcon(
            modifier = Modifier.alpha(0.7f),
            onClick = onClose,
        )
        OfferLabel(label = label, textColor = colorResource(id = R.color.themeContrastColor))
    }
}

/**
 * A single-line glowing pill. The border corner radius and the card's cornerRadius share one
 * dimension, so the gradient border follows the card's rounded edge.
 */
@Composable
fun OfferLabel(
    modifier: Modifier = Modifier,
    label: String,
    textColor: Color,
) {
    GlowingCard(
        startColor = colorResource(R.color.white),
        modifier =
        modifier
            .border(
                width = 1.dp,
                brush =
                Brush.horizontalGradient(
                    listOf(
                        colorResource(id = R.color.payment_base_gradient1),
                        colorResource(id = R.color.payment_base_gradient2),
                    ),
                ),
                shape =
                RoundedCornerShape(
                    dimensionResource(id = R.dimen.smallPadding3x),
                ),
            ),
        backgroundColor = colorResource(id = R.color.payment_popup_container),
        cornerRadius = dimensionResource(id = R.dimen.smallPadding3x),
        glowElevation = 8.dp,
        spreadRadius = 1.dp,
        blurRadius = 2.dp,
    ) {
        // maxLines = 1 keeps a long label from wrapping inside the pill.
        CommonText(
            text = label,
            modifier =
            Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.smallPadding3x),
                vertical = dimensionResource(id = R.dimen.padding),
            ),
            color = textColor,
            fontSize = dimensionResource(id = R.dimen.text_smallPlus).value.sp,
            maxLines = 1,
        )
    }
}

/**
 * Dark theme stretches a blurred gradient image across the width; ContentScale.FillBounds lets it
 * distort to fill the bounds. Light theme draws a gradient Box instead.
 */
@Composable
private fun BackgroundImage() {
    if (isSystemInDarkTheme()) {
        Image(
            painter = painterResource(id = R.drawable.popup_gradient),
            contentDescription = "background gradient",
            modifier =
            Modifier
                .fillMaxWidth()
                .blur(50.dp),
            contentScale = ContentScale.FillBounds,
        )
    } else {
        Box(
            modifier =
            Modifier.background(
                Brush.horizontalGradient(
                    listOf(
                        colorResource(R.color.onboardingV8Gradient4),
                        colorResource(R.color.journey_border_gradient16),
                    ),
                ),
            ),
        )
    }
}

/**
 * Previews the stateless layout with three fixed options and no-op callbacks, so it needs no flow.
 */
@Preview
@Composable
fun PaymentPopupPreview() {
    val data =
        PaymentPopupData(
            title = stringResource(R.string.chat_outOfQuestions),
            label = stringResource(id = R.string.chat_outOfQuestions_label),
            buttonText = stringResource(id = R.string.chat_outOfQuestions_buttonText),
        )
    PaymentPopupStateless(
        modifier = Modifier,
        paymentPopupData = data,
        questionsIAPList =
        listOf(
            QuestionIAPsEnum.SMALL,
            QuestionIAPsEnum.MEDIUM,
            QuestionIAPsEnum.LARGE,
        ),
        startPurchase = {},
        onDismiss = {},
    )
}
