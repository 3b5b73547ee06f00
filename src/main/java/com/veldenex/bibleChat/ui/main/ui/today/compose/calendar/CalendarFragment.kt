package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels

import unnamed.BaseFragment
import unnamed.BibleChatTheme
import unnamed.CalendarViewModel
import unnamed.FragmentCalendarBinding

class CalendarFragment: BaseFragment() {
    val viewModel: CalendarViewModel by activityViewModels()

    override fun getAnalyticsScreenName(): String = "CalendarFragment"

    lateinit var binding: FragmentCalendarBinding

    override fun bindView(
        root: View,
        isLeftSwipeEnabled: Boolean,
        isRightSwipeEnabled: Boolean
    ) {
    }

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        binding = FragmentCalendarBinding.inflate(inflater, parent, false)
        binding.composeFragment.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BibleChatTheme {
                }
            }
        }

        return binding.root
    }

    override fun getScreenType(): String? {
        return null
    }

    override fun getScreenCategory(): String {
        return "personalised_journey"
    }

    override fun setViews() {

    }

}
