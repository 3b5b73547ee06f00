/*
 * Shows the personalised journey's Today screen and acts as its listener, turning screen callbacks
 * into navigation-graph moves. When its view is built, it refreshes the activity-wide
 * TodayViewModel and mounts TodayScreen. If it was opened from a daily-plan link, it waits for the
 * day's cards before opening the matching one. The shared TodayViewModel supplies the UI state and
 * the flags that pick navigation targets, while the fragment-scoped DailyPlanViewModel only
 * handles image sharing. A top-level extension starts a new chat from a card's text.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import com.veldenex.bibleChat.ui.base.BaseActivity
import com.veldenex.bibleChat.ui.base.BaseFragment
import com.veldenex.bibleChat.data.model.ChatModel as Chat
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.DailyTaskItem
import com.veldenex.bibleChat.ui.main.ui.today.compose.TodayScreen
import com.veldenex.bibleChat.data.model.DailyTasks
import com.veldenex.bibleChat.databinding.FragmentDailyJourneyBinding
import com.veldenex.bibleChat.ui.main.ui.today.dailyplan.DailyPlanViewModel as JourneyCardsViewModel
import com.veldenex.bibleChat.ui.main.ui.today.TodayViewModel as JourneyViewModel
import com.veldenex.bibleChat.data.model.Role as MessageRole
import com.veldenex.bibleChat.data.model.MessageType
import com.veldenex.bibleChat.utils.notification.NotificationType
import com.veldenex.bibleChat.data.local.PrefsManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.veldenex.bibleChat.data.service.UserService

@AndroidEntryPoint(BaseFragment::class)
class DailyJourneyFragment : Hilt_DailyJourneyFragment(), TodayFragmentListener {
  @Inject
  lateinit var userService: UserService

  @Inject
  lateinit var prefsManager: PrefsManager

  lateinit var binding: FragmentDailyJourneyBinding
  /**
   * Activity-scoped, so the Today state is shared with other fragments of the same activity and
   * survives when this fragment's view is recreated.
   */
  val journeyViewModel: JourneyViewModel by activityViewModels()
  private val cardsViewModel: JourneyCardsViewModel by viewModels()

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }

  override fun getInitializedViewRoot(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    // The refresh starts before the binding exists. It runs in the view's scope, so it is
    // cancelled if the view goes away first.
    viewLifecycleOwner.lifecycleScope.launch {
      journeyViewModel.refreshData()
    }
    binding = FragmentDailyJourneyBinding.inflate(inflater, container, false)
    binding.composeFragment.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    binding.composeFragment.setContent {
      TodayScreen(journeyViewModel, this@DailyJourneyFragment)
    }
    // A daily-task link: once the day is loaded, its card of the link's type opens
    arguments?.getString("DAILY_PLAN_DEEP_LINK_DATA")?.let { link ->
      arguments?.remove("DAILY_PLAN_DEEP_LINK_DATA")
      viewLifecycleOwner.lifecycleScope.launch {
        // Suspends until a state is both loaded and has cards, so an empty or still-loading day
        // never triggers the jump.
        val cards = journeyViewModel.todayUiStateFlow.first { !it.isLoading && it.data.cards.isNotEmpty() }.data.cards
        // Matches each card's type against the link's type query parameter. With cards of types a
        // and b and a link type of b, index is 1; with no match it is -1 and nothing happens.
        val index = cards.indexOfFirst { it.type == Uri.parse(link).getQueryParameter("type") }
        if (index >= 0) { journeyViewModel.setExpandedElementIndex(index); goToDailyPlan(cards[index]) }
      }
    }
    return binding.root
  }

  override val screenParent: String get() {
    return "personalised_journey"
  }

  override val screenEvent: String get() {
    return "personalized_journey_cards"
  }

  override val classTag: String get() {
    return DailyJourneyFragment::class.java.simpleName
  }

  override fun setupViews() = Unit

  override fun shouldLogScreenEvent() = true

  override fun goToCalendar() {
    // The calendar state is reset before navigating, so the calendar opens in its initial state.
    journeyViewModel.resetCalendarState()
    findNavController().navigate(R.id.navigation_calendar, null, null)
  }

  override fun goToJourney() {
    findNavController().navigate(R.id.navigation_personalized_journey, null, null)
  }

  override fun goToNotifications() {
    val navController = findNavController()
    // Tells the notifications screen which notification type to show, here the reminder.
    val args = bundleOf("NOTIFICATION_SCREEN" to NotificationType.REMINDER.notificationID)
    navController.navigate(R.id.navigation_notifications, args, null)
  }

  fun shareImage(bitmap: Bitmap, imageTitle: String?) {
    // This local shadows the fragment's context. When the fragment is detached it is null and
    // nothing is shared.
    val context = context
    if (context != null) {
      cardsViewModel.share(context, bitmap)
    }
  }

  override fun goToDailyPlan(dailyTasks: DailyTaskItem) {
    // Only the current showNewDailyPlan flag picks the destination; the card passed in is not
    // forwarded to either screen.
    if (journeyViewModel.todayUiStateFlow.value.showNewDailyPlan) {
      findNavController().navigate(R.id.new_daily_plan_screen, null, null)
      return
    }
    findNavController().navigate(R.id.navigation_daily_plan, null, null)
  }

  fun showPlacement(placementId: String) {
    // Requires the host to be a DashboardActivity, because any other host fails the cast.
    val activity = activity as DashboardActivity
    activity.presentPlacement("personalised_journey", "personalised_journey", placementId)
  }

  override fun goToProfile() {
    findNavController().navigate(R.id.navigation_profile)
  }

  fun clearDeepLinkData() {
    // Clears every argument, not only the deep-link key.
    arguments?.clear()
  }
}

// A daily-plan card's "Ask a question" (DailyPlanFragment.goToChat): the chat tab opens with the card's text as the first message
fun Fragment.sendVerseToChat(content: String, author: String) {
  val activity = requireActivity() as DashboardActivity
  val title = getString(R.string.quick_action_dailyVerse_devotional)
  val chatCategory = getString(R.string.chat_category_verse)
  // The default prompt is filled with the current user's bible, with an empty argument used when
  // there is no user or no bible.
  val prompt = resources.getString(R.string.defaultGPTPrompt, UserService.getInstance().currentUserModel?.bible ?: "")
  // The chat begins with one assistant message carrying the card's text and author, so that text
  // reads as the opening turn.
  val messages = arrayListOf(
    ChatMessage(
      role = MessageRole.assistant,
      content = content,
      type = MessageType.regular,
      author = author
    )
  )
  val suggestions = arrayListOf(
    getString(R.string.study_suggestion1),
    getString(R.string.study_suggestion2),
    getString(R.string.study_suggestion3),
    getString(R.string.study_suggestion4),
    getString(R.string.study_suggestion5)
  )
  activity.chatViewModel.startChat(
    Chat(
      prompt = prompt,
      name = title,
      categoryName = chatCategory,
      messages = messages,
      suggestions = suggestions
    )
  )
}
