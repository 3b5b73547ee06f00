package com.veldenex.bibleChat.ui.main

import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.data.model.ChatMessage
import com.veldenex.bibleChat.data.model.ChatModel
import com.veldenex.bibleChat.data.model.Role
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.databinding.ActivityDashboardBinding
import com.veldenex.bibleChat.ui.base.BaseActivity
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel
import com.veldenex.bibleChat.utils.deeplink.DeepLinkType
import com.veldenex.bibleChat.utils.global.GlobalData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// The main screen after onboarding: a NavHostFragment holding the main nav graph (res/navigation/mobile_navigation.xml)
// and the bottom navigation whose item ids are the tab destinations' ids. A Hilt entry point because the Hilt fragments
// it hosts (ChatFragment, DailyJourneyFragment...) must be attached to one.
@AndroidEntryPoint(BaseActivity::class)
class DashboardActivity : Hilt_DashboardActivity() {

    lateinit var binding: ActivityDashboardBinding
        private set

    val dashboardViewModel: DashboardViewModel by viewModels()

    override fun initViewBinding(): View {
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun init() {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment
        binding.bottomNavigation.setupWithNavController(navHost.navController)
        dashboardViewModel.initUserData()
        dashboardViewModel.initNotificationStrings(
            getString(R.string.home_freeQuestions_notification_title), getString(R.string.home_freeQuestions_notification_description)
        )
        dashboardViewModel.refreshAccountQuestions()
        // A study link (/studies/<id>) opens that study on the Study tab
        PrefsManager.getInstance().deeplinkIntent?.takeIf { it.type == DeepLinkType.calendar }?.let { link ->
            PrefsManager.getInstance().deeplinkIntent = null
            dashboardViewModel.findBibleStudy(link.match[1])?.let { navHost.navController.navigate(R.id.navigation_study, bundleOf(GlobalData.BundleVars.BIBLE_STUDY to it)) }
        }
        // A daily-task link (/onboarding/dailyTask?type=...) of an onboarded user opens that task from the Today tab
        PrefsManager.getInstance().deeplinkIntent?.takeIf { it.type == DeepLinkType.onboarding && it.match.getOrNull(1) == "dailyTask" }?.let { link ->
            PrefsManager.getInstance().deeplinkIntent = null
            navHost.navController.navigate(R.id.navigation_today, bundleOf("DAILY_PLAN_DEEP_LINK_DATA" to link.url))
        }
        // A question link (/:user/?question=...) opens the chat tab with that question asked, once initUserData has given
        // a new user the daily free questions (the chat counts them when it asks)
        PrefsManager.getInstance().deeplinkIntent?.takeIf { it.type == DeepLinkType.quickActionChat }?.let { link ->
            PrefsManager.getInstance().deeplinkIntent = null
            val question = ChatMessage(role = Role.user, content = Uri.parse(link.url).getQueryParameter("question").orEmpty())
            lifecycleScope.launch {
                while (UserService.getInstance().currentUserModel?.accountFreeQuestionsDaily == 0) delay(100)
                dashboardViewModel.startChat(ChatModel(prompt = getString(R.string.chat_prompt), messages = arrayListOf(question)))
            }
        }
    }

    // A chat chosen elsewhere (History, Home) opens in the chat tab, which takes it from DashboardViewModel.chat. The chat
    // shown before (and History over it) goes; the tab opens as the bottom bar opens it, so that the Home tab goes back Home.
    override fun observeViewModel() {
        dashboardViewModel.chat.observe(this) {
            if (it != null) {
                findNavController(R.id.nav_host_fragment_activity_dashboard).popBackStack(R.id.navigation_chat, true)
                binding.bottomNavigation.selectedItemId = R.id.navigation_chat
            }
        }
    }

    /** DailyJourneyFragment: the chat to open (DashboardViewModel holds it) and the paywall placement it presents. */
    val chatViewModel: DashboardViewModel by viewModels()

    fun presentPlacement(source: String, parent: String, placementId: String) =
        findNavController(R.id.nav_host_fragment_activity_dashboard).navigate(R.id.paywallFragment, bundleOf("SCREEN_SOURCE" to source))

    /** ProfileFragment saves the user's edits (name, age, bible...) to the user document through here. */
    fun updateUser(data: Map<String, Any?>) = dashboardViewModel.updateUser(data.mapValues { "${it.value}" })

    /** BibleFragment, when opened on a verse link: the reader takes the whole screen. */
    fun hideBottomNavigation() {
        binding.bottomNavigation.visibility = View.GONE
    }

    /** NewHomeFragment and NewStudyFragment bring the bar back. */
    fun showNavigationBar() {
        binding.bottomNavigation.visibility = View.VISIBLE
    }
}
