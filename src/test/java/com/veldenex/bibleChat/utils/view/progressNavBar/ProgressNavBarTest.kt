/*
 * Builds ProgressNavBarCategoryView from the application context and checks it holds three
 * bullets, then exercises the second one. setTitle shows the text and hides the icon, and setIcon
 * shows the icon and hides the title. setProgress animates the progress bar rather than setting it
 * at once.
 */
package com.veldenex.bibleChat.utils.view.progressNavBar

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.basmo.BibleChat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProgressNavBarTest {

    @Test
    fun bulletsShowATitleOrAnIconAndAnimateTheirProgress() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val bar = ProgressNavBarCategoryView(context, null)
        assertEquals(3, bar.bullets.size)

        val bullet = bar.bullets[1]
        val title = bullet.findViewById<TextView>(R.id.title)!!
        val icon = bullet.findViewById<ImageView>(R.id.icon)!!
        bullet.setTitle("2")
        assertEquals("2", title.text.toString())
        assertEquals(View.GONE, icon.visibility)
        bullet.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_flame))
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(View.GONE, title.visibility)

        // Twenty 20 ms looper steps give the animation 400 ms. By then the bar must rest at 50
        // from the requested 49.6.
        bullet.setProgress(49.6f)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertEquals(50, bullet.findViewById<ProgressBar>(R.id.progressBar)!!.progress)
    }
}
