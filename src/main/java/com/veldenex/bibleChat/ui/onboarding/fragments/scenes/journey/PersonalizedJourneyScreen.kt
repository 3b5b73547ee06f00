/*
 * Shows the plan held by PersonalizedJourneyService. The view model maps the service's plan flow
 * into JourneyState, seeded with the current value so the first frame already has it.
 * reloadIfNeeded asks the service to build a plan only when none exists. The screen shows a
 * loading text until the flow emits a plan, then its day count and tags.
 */
package com.veldenex.bibleChat.ui.onboarding.fragments.scenes.journey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.PersonalizedPlan
import com.veldenex.bibleChat.data.service.PersonalizedJourneyService
import com.veldenex.bibleChat.ui.base.compose.text.CommonText
import com.veldenex.bibleChat.ui.base.compose.text.TextH1
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The personalized journey the onboarding answers produced (PersonalizedJourneyService), made again if it is missing. */
class JourneyViewModel : ViewModel() {
    data class JourneyState(val plan: PersonalizedPlan? = null)

    private val service = PersonalizedJourneyService.getInstance()
    /**
     * SharingStarted.Eagerly keeps collecting for as long as viewModelScope lives, whether or not
     * the screen is observing.
     */
    val stateFlow = service.personalizedPlanFlow.map { JourneyState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, JourneyState(service.personalizedPlanFlow.value))

    fun reloadIfNeeded() {
        // Nothing is returned here; a newly built plan reaches the screen through stateFlow.
        if (service.personalizedPlanFlow.value == null) viewModelScope.launch { service.createFromData(false) }
    }
}

@Composable
fun PersonalizedJourneyScreen(viewModel: JourneyViewModel) {
    val plan = viewModel.stateFlow.collectAsState().value.plan
    Column(
        modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.padding2x)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding))
    ) {
        TextH1(text = stringResource(R.string.onboarding_journey_title))
        // Loading text stays until the flow delivers a non-null plan.
        if (plan == null) CommonText(text = stringResource(R.string.onboarding_journey_loading))
        else {
            CommonText(text = stringResource(R.string.onboarding_journey_days, plan.totalDays))
            // One bullet line per tag, in the plan's own order.
            plan.tags.forEach { CommonText(text = "• $it") }
        }
    }
}
