/*
 * Hosts a Compose reminder screen inside a fragment view and keeps the reminder state observed
 * while that view exists. One fragment-scoped ReminderViewModel feeds both the composed screen and
 * the observation coroutine.
 */
package com.veldenex.bibleChat.ui.main.ui.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import unnamed.BaseFragment
import unnamed.CongratulationsReminderScreen
import unnamed.FragmentCongratulationsReminderBinding
import unnamed.JourneyViewModel
import unnamed.ReminderViewModel

@AndroidEntryPoint
class CongratulationsReminderFragment : BaseFragment() {
  lateinit var binding: FragmentCongratulationsReminderBinding
  private val journeyViewModel: JourneyViewModel by activityViewModels()
  private val notificationViewModel: ReminderViewModel by viewModels()

  override fun getScreenId(): String {
    return "personalised_journey"
  }

  override fun getScreenName(): String {
    return CongratulationsReminderFragment::class.java.simpleName
  }

  /**
   * Returns null for the analytics name, while getScreenId and getScreenName return fixed values.
   */
  override fun getAnalyticsScreenName(): String? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    binding = FragmentCongratulationsReminderBinding.inflate(inflater, container, false)
    binding.composeFragment.apply {
      // The composition is disposed with the fragment's view lifecycle rather than the fragment's,
      // so a recreated view gets a fresh composition.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        CongratulationsReminderScreen(notificationViewModel)
      }
    }
    return binding.root
  }

  override fun onViewCreated(view: View) {
    // Runs on the view's lifecycle scope, so observation stops when the view is destroyed and
    // starts again with the next view.
    viewLifecycleOwner.lifecycleScope.launch {
      notificationViewModel.observeReminderState()
    }
  }

  override fun onRootReady(root: View, isRTL: Boolean, screenReady: Boolean) {
  }

  override fun onReadyForInteraction() {
  }
}
