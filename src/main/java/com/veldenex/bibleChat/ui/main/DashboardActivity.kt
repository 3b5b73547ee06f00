package com.veldenex.bibleChat.ui.main

import android.view.View
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.databinding.ActivityDashboardBinding
import com.veldenex.bibleChat.ui.base.BaseActivity
import com.veldenex.bibleChat.ui.main.ui.DashboardViewModel
import dagger.hilt.android.AndroidEntryPoint

// The main screen after onboarding: a NavHostFragment holding the main nav graph (res/navigation/mobile_navigation.xml)
// and the bottom navigation whose item ids are the tab destinations' ids. A Hilt entry point because the Hilt fragments
// it hosts (ChatFragment, DailyJourneyFragment...) must be attached to one.
@AndroidEntryPoint(BaseActivity::class)
class DashboardActivity : Hilt_DashboardActivity() {

    lateinit var binding: ActivityDashboardBinding
        private set

    override fun initViewBinding(): View {
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun init() {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment
        binding.bottomNavigation.setupWithNavController(navHost.navController)
    }

    override fun observeViewModel() = Unit

    private val dashboardViewModel: DashboardViewModel by viewModels()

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
