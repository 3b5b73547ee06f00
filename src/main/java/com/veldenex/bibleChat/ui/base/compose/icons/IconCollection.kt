/*
 * Supplies tinted Material3 icons for shared UI: a tappable close glyph sized from a dimension
 * resource, and two star vector drawables sized only by the caller. Each icon's tint defaults to
 * the theme contrast color resource, and a preview stacks all three in a column.
 */
package com.veldenex.bibleChat.ui.base.compose.icons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R

/**
 * Reusable icon composables.
 */
@Composable
fun CloseIcon(
  modifier: Modifier = Modifier,
  tint: Color = colorResource(id = R.color.themeContrastColor),
  onClick: () -> Unit,
) {
  // Size comes before clickable in the chain, so the touch area matches the small_icon dimension;
  // the null contentDescription gives accessibility services no label.
  Icon(
    imageVector = Icons.Filled.Close, contentDescription = null,
    modifier = modifier
      .size(dimensionResource(id = R.dimen.small_icon))
      .clickable(onClick = onClick),
    tint = tint,
  )
}

@Composable
fun ShinnyStar(
  modifier: Modifier = Modifier,
  color: Color = colorResource(id = R.color.themeContrastColor),
) {
  // No size is applied here, so sizing is left to the caller's modifier; ShinnyStars below works
  // the same way.
  Icon(
    imageVector = ImageVector.vectorResource(id = R.drawable.shinny_star),
    contentDescription = null,
    modifier = modifier,
    tint = color,
  )
}

@Composable
fun ShinnyStars(
  modifier: Modifier = Modifier,
  color: Color = colorResource(id = R.color.themeContrastColor),
) {
  Icon(
    imageVector = ImageVector.vectorResource(id = R.drawable.shinny_stars),
    contentDescription = null,
    modifier = modifier,
    tint = color,
  )
}

@Preview
@Composable
fun IconCollectionPreview() {
  // spacedBy(10.dp) puts 10dp between adjacent icons but none before the first or after the last.
  Column(
    verticalArrangement = Arrangement.spacedBy(10.dp),
  ) {
    CloseIcon(onClick = {})
    ShinnyStar()
    ShinnyStars()
  }
}
