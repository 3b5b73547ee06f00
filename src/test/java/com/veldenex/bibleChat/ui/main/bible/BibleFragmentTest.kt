/*
 * Drives the Bible tab inside a real DashboardActivity. open navigates the nav host to
 * navigation_bible, with optional arguments, and returns the newest BibleFragment. waitFor polls
 * until the header shows a given book and chapter, then lays out the verse list and returns the
 * verse texts on screen. setUp writes NKJV, Genesis 1 into PrefsManager and BibleService before
 * any fragment exists, so every test starts from the same chapter.
 */
package com.veldenex.bibleChat.ui.main.bible

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.createDriverActivitySingletons
import com.veldenex.bibleChat.data.local.PrefsManager
import com.veldenex.bibleChat.ui.main.DashboardActivity
import com.veldenex.bibleChat.ui.main.ui.bible.BibleFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The Bible tab of DashboardActivity: BibleFragment on BibleViewModel and the Firestore stand-in's seed.
@RunWith(RobolectricTestRunner::class)
class BibleFragmentTest {

    private lateinit var activity: DashboardActivity

    @Before
    fun setUp() {
        createDriverActivitySingletons()
        activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The prefs writes below go through PrefsManager.getInstance(), so the instance must be
        // created first.
        PrefsManager.createApplicationInstance(activity.applicationContext)

        // The app's singletons outlive a test: start each on NKJV, Genesis 1
        PrefsManager.getInstance().setBibleBookName("Genesis")
        PrefsManager.getInstance().setBibleBookChapter(1)
        // first throws if no bible has the abbreviation NKJV, which fails setUp before any test
        // runs.
        com.veldenex.bibleChat.data.service.BibleService.getInstance().run { loadBooks(bibles.first { it.abbreviation == "NKJV" }) }
    }

    private fun open(args: android.os.Bundle?): BibleFragment {
        val navHost = activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_dashboard) as NavHostFragment
        // Navigating through the controller instead of the bottom bar lets a test pass arguments
        // such as BIBLE_URI.
        navHost.navController.navigate(R.id.navigation_bible, args)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling lets the navigation post its transaction, and executePendingTransactions commits
        // it so the fragment is in the child manager.
        navHost.childFragmentManager.executePendingTransactions()
        // last() takes the most recently added BibleFragment.
        return navHost.childFragmentManager.fragments.filterIsInstance<BibleFragment>().last()
    }

    private fun waitFor(fragment: BibleFragment, title: String): List<String> {
        // This is a 20-second wall-clock deadline. Each pass moves the looper clock 20 ms and
        // sleeps 20 ms, so background loading can post back.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            val root = fragment.requireView()
            // The header text, for example "Genesis 1", is the signal that the chapter has loaded
            // and been bound.
            if (root.findViewById<TextView>(R.id.bookName)!!.text.toString() == title) {
                val list = root.findViewById<RecyclerView>(R.id.versesRV)!!
                // The list is measured and laid out by hand at 1080x1920 so that its child rows
                // exist to be read. Only rows that fit on screen are returned.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                return (0 until list.childCount).map {
                    list.getChildAt(it).findViewById<TextView>(R.id.verse)!!.text.toString()
                }
            }
            Thread.sleep(20)
        }
        // The message includes the header actually shown, which tells a wrong chapter apart from
        // no load at all.
        throw AssertionError("not shown: $title, shown " + fragment.requireView().findViewById<TextView>(R.id.bookName)!!.text)
    }

    @Test
    fun theBibleTabShowsTheVersesAndMovesAcrossBooks() {
        val fragment = open(null)
        val shown = waitFor(fragment, "Genesis 1")
        assertEquals("NKJV", fragment.requireView().findViewById<TextView>(R.id.bibleName)!!.text.toString())
        assertEquals(listOf("Stand-in text of Genesis 1:1 in NKJV.", "Stand-in text of Genesis 1:2 in NKJV."), shown)

        // The sequence is Genesis 1, next to Genesis 2, next across the end of the book to Exodus
        // 1, then back to Genesis 2.
        fragment.requireView().findViewById<View>(R.id.skipNextBtn)!!.performClick()
        waitFor(fragment, "Genesis 2")
        // Set to null before every tap after the first, so each tap starts from no recorded
        // previous click.
        fragment.lastClickTime = null
        fragment.requireView().findViewById<View>(R.id.skipNextBtn)!!.performClick()
        assertEquals("Stand-in text of Exodus 1:1 in NKJV.", waitFor(fragment, "Exodus 1").first())
        fragment.lastClickTime = null
        fragment.requireView().findViewById<View>(R.id.skipBackBtn)!!.performClick()
        waitFor(fragment, "Genesis 2")
    }

    @Test
    fun aVerseLinkFromChatOpensItsChapter() {
        // The URI path gives book, chapter and verse. The header must then read Exodus 2, and the
        // bottom bar must be GONE.
        val fragment = open(bundleOf(BibleFragment.BIBLE_URI to "com.basmo.biblechat://bible/Exodus/2/1"))
        assertEquals("Stand-in text of Exodus 2:1 in NKJV.", waitFor(fragment, "Exodus 2").first())
        assertEquals(View.GONE, activity.binding.bottomNavigation.visibility)
    }

    @Test
    fun playWithoutChapterAudioLeavesThePlayerHidden() {
        val fragment = open(null)
        waitFor(fragment, "Genesis 1")
        fragment.requireView().findViewById<View>(R.id.playBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no audio for Genesis 1, the tap leaves mediaController null and the player
        // container GONE.
        assertEquals(null, fragment.mediaController)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.mediaLiveContainer)!!.visibility)
    }

    @Test
    fun playPlaysTheChapterAudioAndTheReaderFollowsIt() {
        // Two seconds of silence as the audio of Exodus 1 and 2
        val pcm = ByteArray(2 * 8000 * 2)
        // The file is a 44-byte little-endian RIFF header followed by zeroed samples. The header
        // declares 8000 samples a second at 16 bits, mono, so 2*8000*2 = 32000 bytes last two
        // seconds.
        val wav = java.io.File.createTempFile("chapter", ".wav")
        wav.writeBytes(java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size).array() + pcm)
        // Both Exodus chapters get the file URI as audio, so playback can carry on from chapter 1
        // into chapter 2.
        for (chapter in 1..2) {
            com.google.firebase.firestore.FirebaseFirestore.getInstance().document("bibles/NKJV/books/EXO/chapters/$chapter")
                .update(mapOf("audio" to android.net.Uri.fromFile(wav).toString()))
        }
        // Only the book changes. The chapter stays at 1 from setUp.
        PrefsManager.getInstance().setBibleBookName("Exodus")
        val fragment = open(null)
        waitFor(fragment, "Exodus 1")
        fragment.requireView().findViewById<View>(R.id.playBtn)!!.performClick()
        // After play, the reader is expected to reach Exodus 2 on its own when chapter 1's two
        // seconds end. The total length then reads 0:02.
        waitFor(fragment, "Exodus 2")
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.mediaLiveContainer)!!.visibility)
        assertEquals("0:02", fragment.requireView().findViewById<TextView>(R.id.totalMediaLength)!!.text.toString())
    }
}
