/*
 * Builds the daily-task card used both by the onboarding's feature overview and by the journey,
 * along with its icon-and-title header row. The task's type is mapped through getDailyTaskType to
 * the icon, title and tint shown in the header. isForOnboarding switches between two looks: a
 * translucent card with white text, or an opaque white card with black text.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.overviewfeatures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.main.ui.today.compose.getDailyTaskType

enum class FeatureItemType { JOURNEY_CARDS, CHAT, TASK }

enum class ChatMessageType { QUESTION, RESPONSE }

/** A daily task type's icon in a tinted circle, with its name. */
@Composable
fun DailyPlanIconAndText(painterResource: Painter, text: String, backgroundColor: Color) =
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding))) {
        // The tint is the backgroundColor argument. The circle behind it is a 20% white fill, and
        // the 6dp padding leaves the glyph 20dp inside the 32dp circle.
        Icon(painter = painterResource, contentDescription = null, tint = backgroundColor,
            modifier = Modifier.size(32.dp).background(Color.White.copy(alpha = 0.2f), CircleShape).padding(6.dp))
        CommonText(text = text, color = backgroundColor, fontWeight = FontWeight.Bold)
    }

/** A daily task's card as the journey shows it: its type, reading time, preview and tags. */
@Composable
fun ExpandableCard(isForOnboarding: Boolean, cardHeight: Dp, task: DailyTaskItem, index: Int, tasksCount: Int) {
    val type = getDailyTaskType(task.type)
    val textColor = if (isForOnboarding) Color.White else Color.Black
    Column(
        modifier = Modifier.fillMaxWidth().height(cardHeight)
            .background(Color.White.copy(alpha = if (isForOnboarding) 0.15f else 1f), RoundedCornerShape(16.dp))
            .padding(dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding))
    ) {
        DailyPlanIconAndText(painterResource(type.icon), stringResource(type.title), type.tint)
        // index is printed as given, so index 2, tasksCount 5 and estimatedTime 10 read "2/5 · 10
        // min". A caller wanting 1-based counting must pass it that way.
        CommonText(text = "${index}/${tasksCount} · ${task.estimatedTime} min", color = textColor.copy(alpha = 0.7f))
        CommonText(text = task.preview.title, color = textColor)
        // Null tags give an empty line, and ["faith", "hope"] becomes "#faith  #hope", two spaces
        // apart.
        CommonText(text = task.preview.tags.orEmpty().joinToString("  ") { "#$it" }, color = textColor.copy(alpha = 0.8f))
    }
}
