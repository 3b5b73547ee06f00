/*
 * Finds candidate verse references with a regex and keeps only those the interface confirms exist.
 * It then rebuilds the text with each kept match wrapped in a clickable link and the text between
 * matches left plain. The work is redone only when text changes.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface

/** The card's text with each verse reference ("John 3:16") that the Bible holds shown as a link opening that verse. */
@Composable
fun AutoBibleSearchText(text: String, onVerseClick: (String) -> Unit, todayFunctionsInterface: TodayFunctionsInterface) {
    val verses = remember(text) {
        // The pattern is an optional digit and space, a book word with no spaces or parentheses, a
        // space, then chapter:verse of 1–3 digits each. "1 John 3:16" matches in full.
        Regex("((\\d )?[^ \\t\\n()]+) (\\d{1,3}):(\\d{1,3})").findAll(text)
            .filter { todayFunctionsInterface.checkIfBibleWithVerseExists(it.value) }.toList()
    }
    val linkStyle = TextLinkStyles(SpanStyle(color = colorResource(R.color.interactiveColor)))
    val annotated = buildAnnotatedString {
        var start = 0
        for (verse in verses) {
            // findAll yields matches in order and without overlap, so start never passes
            // range.first.
            append(text.substring(start, verse.range.first))
            withLink(LinkAnnotation.Clickable(verse.value, linkStyle) { onVerseClick(verse.value) }) { append(verse.value) }
            // range.last is inclusive, so the next plain segment starts one past it.
            start = verse.range.last + 1
        }
        // The remaining tail. With no matches, this is the whole text.
        append(text.substring(start))
    }
    Text(annotated, color = colorResource(R.color.themeContrastColor))
}
