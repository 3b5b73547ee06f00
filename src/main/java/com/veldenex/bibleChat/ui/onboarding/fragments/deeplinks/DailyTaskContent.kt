/*
 * Maps the task's type string through getDailyTaskType to a descriptor holding a background,
 * title, description and tint, and draws them centred. A null task is passed on as an empty type
 * string.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.deeplinks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH1
import com.veldenex.bibleChat.ui.main.ui.today.compose.getDailyTaskType

/** The daily task a link opened the app with, as the first onboarding page: its type's background, welcome title and description. */
@Composable
fun DailyTaskContent(dailyTask: DailyTaskItem?) {
    val type = getDailyTaskType(dailyTask?.type ?: "")
    Column(
        modifier = Modifier.fillMaxSize().paint(painterResource(type.background), contentScale = ContentScale.Crop)
            .padding(dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding2x), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextH1(text = stringResource(type.welcomeTitle), color = type.tint)
        CommonText(text = stringResource(type.description), color = type.tint)
    }
}
