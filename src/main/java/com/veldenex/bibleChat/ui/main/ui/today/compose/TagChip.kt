/*
 * Draws one tag as uppercased, white, semi-bold small body text, padded 8dp on each side and 4dp
 * above and below. TagRow places it inside a translucent rounded Surface.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Single tag chip (pill)
 */
internal class TagChip(private val tag: String) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
        // Locale.ENGLISH keeps the uppercasing independent of the device locale; under a Turkish
        // locale, for example, i would become a dotted capital İ.
        Text(
            tag.uppercase(Locale.ENGLISH),
            modifier,
            Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
