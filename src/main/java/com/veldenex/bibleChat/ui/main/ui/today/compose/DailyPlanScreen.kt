package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel
import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanFragmentListener
import kotlinx.coroutines.launch

/** The day's cards one a page: Continue marks the card done and moves on; the last one left ends the day's plan. */
@Composable
fun DailyPlanScreen(todayViewModel: TodayViewModel, dailyPlanFragmentListener: DailyPlanFragmentListener) {
    val uiState by todayViewModel.todayUiStateFlow.collectAsState()
    val cards = uiState.data.cards
    val pagerState = rememberPagerState(uiState.expandedElementIndex.coerceIn(0, maxOf(cards.size - 1, 0))) { cards.size }
    val scope = rememberCoroutineScope()
    VerticalPager(pagerState, Modifier.fillMaxSize().background(colorResource(R.color.themeColor))) { page ->
        val task = cards[page]
        val type = getDailyTaskType(task.type)
        val verse = task.data?.verse.orEmpty()
        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(16.dp)) {
            DailyPlanIconAndText(painterResource(type.icon), stringResource(type.welcomeTitle), Color.Transparent)
            Text(task.preview.title, color = colorResource(R.color.themeContrastColor), fontWeight = FontWeight.Bold)
            AutoBibleSearchText(task.data?.content.orEmpty(), { dailyPlanFragmentListener.goToBible(it) }, todayViewModel)
            if (verse.isNotEmpty()) Text(verse, Modifier.clickable(enabled = todayViewModel.checkIfBibleWithVerseExists(verse)) { dailyPlanFragmentListener.goToBible(verse) },
                colorResource(R.color.interactiveColor), fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button({ dailyPlanFragmentListener.goToChat(task.data?.content.orEmpty(), verse) }) { Text(stringResource(R.string.study_askQuestions)) }
                Button({
                    todayViewModel.updateProgress(task)
                    if (cards.all { it.completed() || it.id == task.id }) {
                        todayViewModel.setDailyPlanCompleted()
                        dailyPlanFragmentListener.goToCongratulations()
                    } else scope.launch { pagerState.animateScrollToPage((page + 1) % cards.size) }
                }) { Text(stringResource(R.string.onboarding_continue)) }
            }
        }
    }
}
