/*
 * Declares callbacks for sharing a bitmap, navigating to several destinations and hiding full
 * screen, with a companion instance whose every method does nothing.
 */
package com.veldenex.bibleChat.ui.main.ui.today.dailyplan

import android.graphics.Bitmap

interface DailyPlanFragmentListener {
    fun onShare(bitmap: Bitmap)
    fun goToDailyJourney()
    fun goToCongratulations()
    fun goToChat(content: String, author: String)
    fun goToBible(verse: String)
    fun hideFullScreen()

    companion object {
        // Single shared instance whose methods all return without effect, usable wherever a
        // non-null listener is required.
        val dailyPlanFunctionsInterface: DailyPlanFragmentListener = object : DailyPlanFragmentListener {
            override fun onShare(bitmap: Bitmap) {}
            override fun goToDailyJourney() {}
            override fun goToCongratulations() {}
            override fun goToChat(content: String, author: String) {}
            override fun goToBible(verse: String) {}
            override fun hideFullScreen() {}
        }
    }
}
