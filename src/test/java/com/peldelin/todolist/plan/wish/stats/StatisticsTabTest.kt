/*
 * Runs the full MainActivity and follows data from the habits tab into the statistics tab's pages.
 * all() flattens the view tree in pre-order, and texts() keeps the shown TextViews' texts. The
 * test checks a habit in through its card's record button, inserts a 25-minute timer session in
 * time_record with raw SQL, and opens the statistics tab. It then switches the hub's child pages
 * by tapping their titles. The trends page must list one check-in for Read. The time page must
 * show the month's total: one session on one day.
 */
package com.peldelin.todolist.plan.wish.stats

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.start.recordDays
import com.peldelin.todolist.plan.wish.start.savedHabit
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.HabitTrendsFragment
import com.peldelin.todolist.plan.wish.ui.fragment.chart.StatisticsHubFragment
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The statistics tab's pages: a check-in on the habits tab shows on the trends page, a timer session on the time page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StatisticsTabTest {

    /**
     * Pre-order: a view comes before its descendants, and children keep their layout order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * isShown requires the view and all its ancestors to be visible.
     */
    private fun texts(v: View): List<String> = all(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun trendsAndTimePagesFromTheStatisticsTab() {
        // Set to repeat every day of the week, so the card is meant to appear on the habits tab
        // whatever today is.
        val habitId = savedHabit("Read", 5) {
            repeat_unit = 1
            record_count_in_unit_time = 1
            when_show_in_week = "1,2,3,4,5,6,7"
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        // The habits tab: the card's record button checks the habit in.
        fun card() = all(activity.window.decorView).filterIsInstance<RecyclerView>()
            .firstOrNull { it.adapter?.javaClass?.simpleName?.startsWith("HabitListAdapter") == true }
            ?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }?.firstOrNull { "Read" in texts(it) }
        idleUntil { card() != null }
        (card()!!.findViewById<View>(R.id.record_row_icon_card) ?: card()!!.findViewById(R.id.habit_card_record_ring)).performClick()
        idleUntil { recordDays().isNotEmpty() }
        assertEquals(1, recordDays().size)
        // A timer session of today for the habit (the timer writes none into time_record).
        val now = System.currentTimeMillis()
        // taskId is the habit's id and day is today. The single segment spans the whole 1,500,000
        // ms (25 minutes) ending now.
        HabitsDataBase.getInstance().openHelper.writableDatabase.execSQL(
            "INSERT INTO time_record (id, source, taskId, startedAt, endedAt, durationMs, targetMs, displayMode, endReason, rating, day, timezoneOffsetMinutes, segmentsJson) VALUES (?, 0, ?, ?, ?, 1500000, 1500000, 0, 'target', NULL, ?, 0, ?)",
            arrayOf<Any>("s1", habitId, now - 1_500_000, now, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now)), "[{\"start\":${now - 1_500_000},\"end\":$now}]"),
        )

        // Opens the statistics tab through the bottom bar's itemManager entry, which is pager page
        // 2 in StartPathTest.
        activity.findViewById<View>(R.id.itemManager).performClick()
        idle(500)
        val hub = activity.supportFragmentManager.fragments.filterIsInstance<StatisticsHubFragment>().single()
        // The title TextView must be unique in the hub's view tree; its parent is the view that is
        // tapped.
        fun tab(title: Int) = all(hub.requireView()).single { it is TextView && it.text == activity.getString(title) }.parent as View

        tab(R.string.habit_trends).performClick()
        val trends = hub.childFragmentManager.fragments.filterIsInstance<HabitTrendsFragment>().single()
        val list = all(trends.requireView()).filterIsInstance<RecyclerView>().single()
        fun rows(): List<String> = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            ((list.findViewHolderForAdapterPosition(position)?.itemView as ViewGroup?)?.getChildAt(0) as TextView?)?.text?.toString()
        }
        idleUntil { "Read  ·  1" in rows() }
        // "· 1" is the single check-in made through the card above.
        assertEquals(listOf("Read  ·  1"), rows().drop(1))

        tab(R.string.time_analysis).performClick()
        val time = hub.childFragmentManager.fragments.filterIsInstance<TimeAnalysisFragment>().single()
        idleUntil { "25m" in texts(time.requireView()) }
        // 1,500,000 ms is the 25 minutes shown as "25m".
        assertEquals(1_500_000L, time.state.stats.totalDuration)
        // The month's total: 25 minutes in one session on one day.
        assertEquals(listOf("25m", "Total", "1", "Sessions", "1", "Days"), texts(time.requireView()).let { it.subList(it.indexOf("25m"), it.indexOf("25m") + 6) })
        main.pause().stop().destroy()
    }
}
