/*
 * Checks DashboardActivity under Robolectric. The first test checks the bottom bar: six tabs in a
 * fixed order, Home selected and shown by the nav host, and hideBottomNavigation and
 * showNavigationBar switching it between GONE and VISIBLE. The second checks that the navigation
 * graph holds each destination and action id the app navigates to. Each test builds a fresh
 * activity after the @Before step.
 */
package com.veldenex.bibleChat.ui.main

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.createDriverActivitySingletons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    /**
     * JUnit runs this before every test method, so each buildActivity call below finds the
     * singletons already in place.
     */
    @Before
    fun cameThroughDriverActivity() {
        // BaseActivity sends any start that did not pass through DriverActivity back to it.
        createDriverActivitySingletons()
    }

    @Test
    fun theBottomNavigationShowsTheTabsWithHomeSelected() {
        // setup() takes the activity through create, start and resume, so the binding, bottom bar
        // and nav host exist when get() returns.
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val bottomNavigation = activity.binding.bottomNavigation
        assertEquals(View.VISIBLE, bottomNavigation.visibility)

        val menu = bottomNavigation.menu
        assertEquals(
            listOf("Home", "Today", "Chat", "Bible", "Study", "Profile"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        )
        // Ids are compared as well as titles, so reordering the menu or mislabelling a tab fails
        // one of the two checks.
        assertEquals(
            listOf(R.id.navigation_home, R.id.navigation_today, R.id.navigation_chat, R.id.navigation_bible, R.id.navigation_study, R.id.navigation_profile),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertEquals(R.id.navigation_home, bottomNavigation.selectedItemId)

        val navController = (activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment).navController
        // The bar's selected item and the controller's destination are checked separately, because
        // one can be Home without the other.
        assertEquals(R.id.navigation_home, navController.currentDestination?.id)

        // Checked in the order hide then show. GONE rather than INVISIBLE means the hidden bar
        // also gives up its layout space.
        activity.hideBottomNavigation()
        assertEquals(View.GONE, bottomNavigation.visibility)
        activity.showNavigationBar()
        assertEquals(View.VISIBLE, bottomNavigation.visibility)
    }

    @Test
    fun theGraphHoldsEveryDestinationTheCodeNavigatesTo() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val graph = (activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment).navController.graph
        // The resource name is the assertion message, so a failure names the missing destination
        // instead of printing a raw integer.
        for (id in listOf(
            R.id.navigation_home, R.id.navigation_new_home, R.id.navigation_calendar,
            R.id.navigation_personalized_journey, R.id.navigation_notifications, R.id.navigation_daily_plan,
            R.id.new_daily_plan_screen, R.id.paywallFragment
        )) assertNotNull(activity.resources.getResourceName(id), graph.findNode(id))
        // Actions are looked up on their source node. A missing node or a missing action both
        // reach assertNotNull as null through the safe call.
        assertNotNull(graph.findNode(R.id.navigation_study)?.getAction(R.id.navigate_to_study_details))
        assertNotNull(graph.findNode(R.id.seeAllPlansFragment)?.getAction(R.id.action_seeAllPlansFragment_to_storyDetailsFragment))
    }
}
