/*
 * Renders a one-question picker: a title, the question, and one tappable card per option, with the
 * chosen card shown in a selected color. QuestionSelectionScreen keeps the options in remembered
 * state. It sends both the initial preselection and each tap to one callback, which receives the
 * chosen option and the whole current list. QuestionOption only draws a card and reports taps
 * upward, and holds no selection state of its own.
 */
package com.veldenex.bibleChat.ui.main.ui.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.basmo.BibleChat.R

import com.veldenex.bibleChat.ui.main.ui.shared.SelectionOption as Item
import com.veldenex.bibleChat.ui.base.compose.text.TextH2 as SubtitleText
import com.veldenex.bibleChat.ui.base.compose.text.TextH1 as TitleText

@Composable
fun QuestionSelectionScreen(
  title: String,
  question: String,
  options: List<Item>,
  onSelectionClick: (Item, List<Item>) -> Unit
) {
  // The state is keyed on options, so passing a new list replaces it, while recompositions with
  // the same list keep it.
  val items = remember(options) { mutableStateOf(options) }
  // Reports the preselected option once when the screen enters composition
  LaunchedEffect(Unit) {
    items.value.firstOrNull { it.isSelected }?.let { onSelectionClick(it, items.value) }
  }
  Column(horizontalAlignment = Alignment.CenterHorizontally) {
    val fontWeight = FontWeight.SemiBold
    TitleText(
      text = title,
      modifier = Modifier.padding(
        vertical = dimensionResource(R.dimen.padding6x),
        horizontal = dimensionResource(R.dimen.padding2x)
      ),
      fontWeight = fontWeight
    )
    SubtitleText(
      text = question,
      modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding5x)),
      textAlign = TextAlign.Center,
      fontWeight = fontWeight
    )
    items.value.forEach { option ->
      val onSelect = remember(onSelectionClick) { { selected: Item -> onSelectionClick(selected, items.value) } }
      QuestionOption(option, onSelect)
    }
  }
}

@Composable
fun QuestionOption(option: Item, onSelect: (Item) -> Unit) {
  // The selected background differs between dark and light theme, while an unselected card always
  // uses background2.
  val selectedColor =
    if (isSystemInDarkTheme()) R.color.onboardingV8ThemeColor else R.color.onBoardingV6PickerSelectedOptionBackground
  // The corners are given in percent, so 30 makes each corner radius 30% of the card's shorter
  // side.
  val shape = RoundedCornerShape(30)
  val backgroundColor = colorResource(if (!option.isSelected) R.color.background2 else selectedColor)
  // The click shows no ripple because indication is null. Because padding comes after clickable,
  // the bottom gap is also inside the tappable area.
  Surface(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null
      ) { onSelect(option) }
      .padding(bottom = dimensionResource(R.dimen.padding1_5x)),
    shape = shape,
    color = backgroundColor,
    border = BorderStroke(
      1.dp,
      if (option.isSelected) colorResource(R.color.themeContrastColor)
      else colorResource(R.color.themeContrastColor).copy(alpha = 0.3f)
    )
  ) {
    Text(text = option.text)
  }
}

@Preview
@Composable
fun PreviewQuestionSelectionScreen() {
  Column(modifier = Modifier.padding(dimensionResource(R.dimen.padding3x))) {
    // The first option is preselected, so the launched effect reports it once in the preview.
    QuestionSelectionScreen(
      title = "Biblia te poate ajuta in orice provocare",
      question = "Cum doresti sa utilizezi Bible Chat?",
      options = listOf(
        Item("Doar pentru studiul Bibliei", "", true),
        Item("Pentru ajutor in suferintele si greutatile vietii", "", false)
      ),
      onSelectionClick = { _, _ -> }
    )
  }
}
