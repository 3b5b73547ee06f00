/*
 * Provides text composables that all route through CommonText into Material3 Text, taking default
 * colour and size from app resources. The heading variants and SmallText each fix the font size to
 * one dimension resource and default to centred alignment. They expose only a subset of
 * parameters, so everything else falls back to CommonText's defaults. GradientText replaces the
 * style with one that paints the text using a linear gradient. A light/dark preview stacks the
 * variants so their sizes can be compared.
 */
package com.veldenex.bibleChat.ui.base.compose.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.theme.appGradient

/**
 * The default size converts a dp dimension into sp with the same number, so a 16dp resource
 * becomes 16.sp; it does not account for the difference in how the two units scale. Explicit
 * arguments are passed alongside the style, which defaults to the ambient LocalTextStyle.
 */
@Composable
fun CommonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.text1),
    fontSize: TextUnit = dimensionResource(id = R.dimen.text_normal).value.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current
){
    // minLines is not forwarded; Text falls back to its own default
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * The largest heading uses the text_large dimension, and it is the only heading variant that lets
 * callers choose an overflow mode.
 */
@Composable
fun TextH1(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.Center,
    fontWeight: FontWeight? = null,
    color: Color = colorResource(id = R.color.text1),
    overflow: TextOverflow = TextOverflow.Clip
){
    // The font size here is fixed, so callers cannot resize an H1 without using CommonText
    // directly.
    CommonText(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = dimensionResource(id = R.dimen.text_large).value.sp,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow =overflow
    )
}

/**
 * The middle heading uses the text_normalPlus dimension, and overflow stays at CommonText's Clip
 * default.
 */
@Composable
fun TextH2(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.Center,
    fontWeight: FontWeight? = null,
    color: Color = colorResource(id = R.color.text1)
){
    CommonText(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = dimensionResource(id = R.dimen.text_normalPlus).value.sp,
        fontWeight = fontWeight,
        textAlign = textAlign
    )
}

/**
 * Shares text_normal with CommonText's default size, so it differs from plain CommonText mainly by
 * centring the text. It is the only heading variant that exposes lineHeight.
 */
@Composable
fun TextH3(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.Center,
    fontWeight: FontWeight? = null,
    color: Color = colorResource(id = R.color.text1),
    lineHeight : TextUnit = TextUnit.Unspecified
){
    CommonText(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = dimensionResource(id = R.dimen.text_normal).value.sp,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = lineHeight
    )
}

/**
 * Unlike the headings, the font size is a parameter, defaulting to the text_veryLarge dimension.
 */
@Composable
fun GradientText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.Center,
    fontWeight: FontWeight? = null,
    color: Color = colorResource(id = R.color.text1),
    overflow: TextOverflow = TextOverflow.Clip,
    fontSize: TextUnit = dimensionResource(id = R.dimen.text_veryLarge).value.sp,
){
    // Passing a fresh TextStyle discards LocalTextStyle.current, so any ambient typography is not
    // applied here; only the gradient brush built from appGradient, plus the explicit arguments,
    // shape the text.
    CommonText(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        style = TextStyle(brush = Brush.linearGradient(appGradient))
    )
}

/**
 * There is no colour parameter, so small text always uses CommonText's text1 default colour.
 */
@Composable
fun SmallText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = TextAlign.Center,
    fontWeight: FontWeight? = null,
){
    CommonText(
        text = text,
        modifier = modifier,
        fontSize = dimensionResource(id = R.dimen.text_small).value.sp,
        fontWeight = fontWeight,
        textAlign = textAlign
    )
}

@PreviewLightDark
@Composable
fun TextCollectionPreview(){
    // The Start alignment places each text against the left edge. The centred default alignment of
    // the variants then shows only in how their two lines align within each text's own width.
    Column(
        modifier = Modifier.background(colorResource(id = R.color.themeColor)),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        CommonText("Hello this is a beautiful\nCommon text.",
            color = colorResource(id = R.color.themeContrastColor))

        TextH3("Hello this is a beautiful\nH3 text.",
            color = colorResource(id = R.color.themeContrastColor))

        TextH2("Hello this is a beautiful\nH2 text.",
            color = colorResource(id = R.color.themeContrastColor))

        TextH1("Hello this is a beautiful\nH1 text.",
            color = colorResource(id = R.color.themeContrastColor))

        // No colour is passed here, so the gradient text keeps the text1 default while the other
        // samples use the contrast colour.
        GradientText("Hello this is a beautiful\ngradient text.")

    }
}
