/*
 * Hosts DailyPlanScreen in the binding's ComposeView and acts as its listener. The screen reads
 * the activity-scoped TodayViewModel, while DailyPlanViewModel here is used only for sharing.
 * Going to the daily journey and going to congratulations both just pop back. Opening the Bible
 * navigates with the verse in the arguments.
 */
package com.veldenex.bibleChat.ui.main.ui.today.dailyplan

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.FragmentDailyPlanBinding
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.ui.main.ui.bible.BibleFragment
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel
import com.veldenex.bibleChat.ui.main.ui.today.sendVerseToChat
import com.veldenex.bibleChat.ui.main.ui.today.compose.DailyPlanScreen
import com.veldenex.bibleChat.utils.global.GlobalData

// Destination navigation_daily_plan: the day's cards (DailyPlanScreen) on the Today tab's TodayViewModel.
class DailyPlanFragment : BaseFragment(), DailyPlanFragmentListener {
    override val classTag = "DailyPlanFragment"
    override val screenParent = GlobalData.ScreenParentEvent.TODAY
    override val screenEvent = "daily_plan"
    /**
     * activityViewModels shares one instance with other fragments of the same activity. viewModels
     * below is tied to this fragment alone.
     */
    private val todayViewModel: TodayViewModel by activityViewModels()
    private val dailyPlanViewModel: DailyPlanViewModel by viewModels()

    override fun getInitializedViewRoot(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDailyPlanBinding.inflate(inflater, container, false).also { it.composeFragment.setContent { DailyPlanScreen(todayViewModel, this) } }.root

    override fun setupViews() = Unit
    override fun shouldLogScreenEvent() = true
    /**
     * requireContext throws if the fragment is no longer attached.
     */
    override fun onShare(bitmap: Bitmap) = dailyPlanViewModel.share(requireContext(), bitmap)
    override fun goToDailyJourney() { findNavController().popBackStack() }
    override fun goToCongratulations() { findNavController().popBackStack() }
    override fun goToChat(content: String, author: String) = sendVerseToChat(content, author)
    /**
     * The verse string travels under BibleFragment.BIBLE_URI in the destination's arguments.
     */
    override fun goToBible(verse: String) { findNavController().navigate(R.id.navigation_bible, bundleOf(BibleFragment.BIBLE_URI to verse)) }
    override fun hideFullScreen() = Unit
}
