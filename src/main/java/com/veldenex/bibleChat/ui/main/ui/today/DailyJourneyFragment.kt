package com.veldenex.bibleChat.ui.main.ui.today

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import unnamed.BaseActivity
import unnamed.BaseFragment
import unnamed.Chat
import unnamed.ChatMessage
import unnamed.DailyJourneyListener
import unnamed.DailyJourneyScreen
import unnamed.DailyPlanDeepLink
import unnamed.DailyTasks
import unnamed.FirebaseUtils
import unnamed.FragmentDailyJourneyBinding
import unnamed.JourneyCardsViewModel
import unnamed.JourneyViewModel
import unnamed.MessageRole
import unnamed.MessageType
import unnamed.NotificationType
import unnamed.PrefsManager
import unnamed.RemoteConfig
import unnamed.UserService
import unnamed.parcelable

@AndroidEntryPoint
class DailyJourneyFragment : BaseFragment(), DailyJourneyListener {
  @Inject
  lateinit var userService: UserService

  @Inject
  lateinit var prefsManager: PrefsManager

  lateinit var binding: FragmentDailyJourneyBinding
  val journeyViewModel: JourneyViewModel by activityViewModels()
  private val cardsViewModel: JourneyCardsViewModel by viewModels()

  override fun onStart() {
    super.onStart()
    if (RemoteConfig.getInstance().getBoolean("enable_daily_plan_live_activity")) {
      journeyViewModel.startDailyPlanLiveActivity()
    }
  }

  override fun onStop() {
    super.onStop()
    journeyViewModel.liveActivity.notifier.cancel("daily_plan_flow")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    val deepLinkData = arguments?.parcelable<DailyPlanDeepLink.Data>("DAILY_PLAN_DEEP_LINK_DATA")
    viewLifecycleOwner.lifecycleScope.launch {
      journeyViewModel.refreshJourney()
    }
    binding = FragmentDailyJourneyBinding.inflate(inflater, container, false)
    binding.composeFragment.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    binding.composeFragment.setContent {
      DailyJourneyScreen(listener = this@DailyJourneyFragment, deepLinkData = deepLinkData)
    }
    return binding.root
  }

  override fun getScreenId(): String {
    return "personalised_journey"
  }

  override fun getAnalyticsScreenName(): String? {
    return "personalized_journey_cards"
  }

  override fun getScreenName(): String {
    return DailyJourneyFragment::class.java.simpleName
  }

  override fun onRootReady(root: View, isRTL: Boolean, screenReady: Boolean) {
  }

  override fun onReadyForInteraction() {
    if (prefsManager.prefs.getBoolean("OPEN_TODAY_CARDS", true)) {
      FirebaseUtils.logEvent("opencards")
      lifecycleScope.launch {
        cardsViewModel.openTodayCards()
      }
    }
  }

  override fun onOpenCalendar() {
    journeyViewModel.onCalendarOpened()
    findNavController().navigate(R.id.navigation_calendar, null, null)
  }

  override fun onOpenPersonalizedJourney() {
    findNavController().navigate(R.id.navigation_personalized_journey, null, null)
  }

  override fun openNotifications() {
    val navController = findNavController()
    val args = bundleOf("NOTIFICATION_SCREEN" to NotificationType.REMINDER.notificationID)
    navController.navigate(R.id.navigation_notifications, args, null)
  }

  override fun sendVerseToChat(content: String, author: String) {
    val activity = requireActivity() as DashboardActivity
    val title = getString(R.string.quick_action_dailyVerse_devotional)
    val chatCategory = getString(R.string.chat_category_verse)
    val prompt = resources.getString(R.string.defaultGPTPrompt, userService.currentUser?.bible ?: "")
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
    activity.chatViewModel.openChat(
      Chat(
        prompt = prompt,
        title = title,
        category = chatCategory,
        messages = messages,
        suggestions = suggestions
      )
    )
  }

  override fun shareImage(bitmap: Bitmap, imageTitle: String?) {
    val context = context
    if (context != null) {
      cardsViewModel.shareImage(context as BaseActivity, bitmap, imageTitle)
    }
  }

  override fun openDailyPlan(dailyTasks: DailyTasks) {
    if (journeyViewModel.uiState.value.showNewDailyPlan) {
      findNavController().navigate(R.id.new_daily_plan_screen, null, null)
      return
    }
    findNavController().navigate(R.id.navigation_daily_plan, null, null)
  }

  override fun showPlacement(placementId: String) {
    val activity = activity as DashboardActivity
    activity.presentPlacement("personalised_journey", "personalised_journey", placementId)
  }

  override fun clearDeepLinkData() {
    arguments?.clear()
  }
}
