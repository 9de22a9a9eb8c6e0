/*
 * Drives the app's start screens under Robolectric and gives the other test files their two
 * main-looper helpers, idle and idleUntil. Robolectric records the intents an activity starts but
 * does not launch them, so each test pops the recorded intent and builds the next activity from
 * it: launch guide, card style, group style, main screen. The first-run test expects the "GUIDE"
 * preferences flag hadShowLaunch to be set at the end. The later-run test writes that flag itself
 * before launching and expects the guide to be skipped. Tests that set up MainActivity destroy it
 * before they return.
 */
package com.peldelin.todolist.plan.wish.start

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.group.GroupStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric's main looper is paused, so posted and delayed tasks run only when its clock is
 * advanced; this advances it by millis and runs everything due within that window.
 */
internal fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The splash waits 400 ms on a background dispatcher before it posts the next screen. */
internal fun idleUntil(done: () -> Boolean) {
    // Bounded poll of 100 rounds at most, each with 20 ms of real sleep and 50 ms of looper time:
    // about 2 s real and 5 s looper time in all. The real sleep gives background threads a chance
    // to post their results. On timeout it returns without failing, so the caller's next assertion
    // is what reports the failure.
    repeat(100) {
        // The condition is checked before any wait, so one that already holds costs no time.
        if (done()) return
        Thread.sleep(20)
        idle(50)
    }
}

/** The start: first run through the guide to the main screen, a later run, the bottom bar. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @Test
    fun firstRunShowsTheGuideAndItsButtonsReachTheMainScreen() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idleUntil { launch.findViewById<View>(R.id.guideContainer)!!.visibility == View.VISIBLE }
        // Restates the condition polled above, because idleUntil itself never fails.
        assertEquals(View.VISIBLE, launch.findViewById<View>(R.id.guideContainer)!!.visibility)
        val guide = launch.findViewById<ViewPager>(R.id.viewPager)!!
        assertEquals(3, guide.adapter!!.count)
        // Moves to the last of the guide's three pages (index 2) before tapping the start button.
        guide.currentItem = 2
        idle(600)
        launch.findViewById<View>(R.id.btnStart)!!.performClick()
        // Pops the intent LaunchActivity started, so the shadow's queue is empty for the next
        // screen.
        val toCards = shadowOf(launch).nextStartedActivity
        assertEquals(ListStyleActivity::class.java.name, toCards.component!!.className)

        val cards = Robolectric.buildActivity(ListStyleActivity::class.java, toCards).setup().get()
        idle(600)
        cards.findViewById<View>(R.id.tvConfirm)!!.performClick()
        val toGroups = shadowOf(cards).nextStartedActivity
        assertEquals(GroupStyleActivity::class.java.name, toGroups.component!!.className)

        val groups = Robolectric.buildActivity(GroupStyleActivity::class.java, toGroups).setup().get()
        idle(600)
        groups.findViewById<View>(R.id.tvConfirm)!!.performClick()
        val toMain = shadowOf(groups).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        assertEquals(4, main.get().findViewById<ViewPager>(R.id.pager)!!.adapter!!.count)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("GUIDE", Context.MODE_PRIVATE)
        // This is the flag the later-run test sets by hand to skip the guide.
        assertTrue(prefs.getBoolean("hadShowLaunch", false))
        // The habits page observes app-wide live data; a screen left alive would hold it for the next test.
        main.pause().stop().destroy()
    }

    @Test
    fun aLaterRunGoesStraightToTheMainScreen() {
        // commit() rather than apply() writes synchronously, so the flag is stored before
        // LaunchActivity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("GUIDE", Context.MODE_PRIVATE)
            .edit().putBoolean("hadShowLaunch", true).commit()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // peek leaves the intent queued, so the assertion below can still pop it.
        idleUntil { shadowOf(launch).peekNextStartedActivity() != null }
        // The guide container is expected to stay GONE on this path.
        assertEquals(View.GONE, launch.findViewById<View>(R.id.guideContainer)!!.visibility)
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachBottomBarItemSwitchesThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("extra_skip_splash", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val pager = main.get().findViewById<ViewPager>(R.id.pager)!!
        val items = listOf(R.id.itemHome, R.id.itemSettings, R.id.itemManager, R.id.itemBookmarks)
        // The index selects both the bottom-bar item and the expected pager page. In the order 3,
        // 1, 2, 0 every tap moves to a page other than the one the previous tap selected.
        for (index in listOf(3, 1, 2, 0)) {
            // One second of looper time before each tap runs whatever the previous switch posted.
            idle(1000)
            main.get().findViewById<View>(items[index])!!.performClick()
            assertEquals(index, pager.currentItem)
        }
        main.pause().stop().destroy()
    }
}
