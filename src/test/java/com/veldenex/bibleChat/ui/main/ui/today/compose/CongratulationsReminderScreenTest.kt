/*
 * Renders CongratulationsReminderScreenUi in a bare ComponentActivity, taps its Continue, and
 * returns the callbacks fired, in order. Listener and today-functions overrides append to one
 * shared list, so a single comparison checks both which calls ran and their order.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import com.veldenex.bibleChat.ui.main.ui.today.CongratulationsReminderFragmentListener
import com.veldenex.bibleChat.ui.main.ui.today.TodayFunctionsInterface
import com.veldenex.bibleChat.ui.main.ui.today.TodayUiState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The streak congratulation's Continue: to the reminder set-up when no reminder is set, else back; the gift of
// free questions is claimed only once the streak reaches 5.
@RunWith(RobolectricTestRunner::class)
class CongratulationsReminderScreenTest {

    /**
     * A fresh activity and a fresh call list are made for each state, so results from one call
     * never mix with the next.
     */
    private fun continueOn(state: TodayUiState): List<String> {
        val calls = mutableListOf<String>()
        val listener = object : CongratulationsReminderFragmentListener {
            override fun goToNotification() { calls += "notification" }
            override fun navigateUp() { calls += "up" }
        }
        // Everything but awardCalendarPrize is delegated to the default todayFunctionsInterface.
        val today = object : TodayFunctionsInterface by TodayFunctionsInterface.todayFunctionsInterface {
            override fun awardCalendarPrize() { calls += "prize" }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CongratulationsReminderScreenUi(state, today, listener) }
        // Lets the first composition run before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Depth-first search for the first Compose root under the decor view.
        fun find(view: View): ViewRootForTest? =
            view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Breadth-first over the semantics tree for an exact Continue text, then up to the nearest
        // clickable ancestor.
        var node = generateSequence(listOf(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.ifEmpty { null }
        }.flatten().first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Continue" } }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return calls
    }

    @Test
    fun continueSetsAReminderWhenNoneAndClaimsTheGiftFromAFiveDayStreak() {
        // Streak 5 with no reminder time: the reminder set-up is opened, then the prize is
        // claimed. Streak 4 with a reminder at 08:00: only navigateUp runs.
        assertEquals(listOf("notification", "prize"), continueOn(TodayUiState(streak = 5, showGift = true)))
        assertEquals(listOf("up"), continueOn(TodayUiState(streak = 4, showGift = true, reminderTime = 8 to 0)))
    }
}
