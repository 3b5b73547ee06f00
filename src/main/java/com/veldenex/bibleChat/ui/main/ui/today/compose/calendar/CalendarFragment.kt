/*
 * Hosts the Compose calendar screen inside a view-based fragment. The fragment inflates a binding
 * and sets the screen's content on its compose view. It passes the screen both the activity-scoped
 * view model and the fragment itself, so the screen can call back into goToDailyPlan and
 * navigateUp, which go through the navigation controller.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels

import androidx.navigation.fragment.findNavController
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel as CalendarViewModel
import com.veldenex.bibleChat.databinding.FragmentCalendarBinding

class CalendarFragment: BaseFragment(), CalendarFragmentListener {
    /**
     * This instance is scoped to the activity, so it is the one other fragments in the same
     * activity get.
     */
    val viewModel: CalendarViewModel by activityViewModels()

    override val classTag: String = "CalendarFragment"

    /**
     * This is assigned in getInitializedViewRoot, and reading it before that throws.
     */
    lateinit var binding: FragmentCalendarBinding

    override fun goToDailyPlan() {
        findNavController().navigate(R.id.navigation_daily_plan)
    }

    override fun navigateUp() {
        findNavController().popBackStack()
    }

    override fun getInitializedViewRoot(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        binding = FragmentCalendarBinding.inflate(inflater, parent, false)
        binding.composeFragment.apply {
            // The composition is disposed with the fragment's view lifecycle rather than the
            // fragment's own lifecycle, so it does not outlive the destroyed view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DailyPlanCalendarScreen(viewModel, this@CalendarFragment)
            }
        }

        return binding.root
    }

    /**
     * Together with screenParent, this names the screen for the screen event that
     * shouldLogScreenEvent enables.
     */
    override val screenEvent: String = "calendar"

    override val screenParent: String = "personalised_journey"

    override fun setupViews() {

    }

    override fun shouldLogScreenEvent() = true

}
