/*
 * Tests that a timer session of today reaches the time analysis page. A habit is stored, then a
 * time_record row is inserted with raw SQL. The fragment is hosted in a bare AppCompatActivity.
 * The loop alternates between waiting on the model's executor and draining the main looper until
 * the fragment's state holds records, for at most 10 s. It then checks the month's total duration
 * and the task-total sections in the list's adapter.
 */
package com.peldelin.todolist.plan.wish.stats

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RobolectricTestRunner
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timeanalysis.SectionAdapter
import timeanalysis.TaskTotalSection

@RunWith(RobolectricTestRunner::class)
class TimeAnalysisFragmentTest {

    /** A timer session of today counts in the month's total and lists its habit in the task totals. */
    @Test
    fun todaysSessionShowsInTheMonthOverview() {
        val habit = HabitsEntity()
        habit.content = "Read"
        habit.habits_status = 0
        habit.begin_time = "2026-01-01"
        habit.end_time = "-1"
        HabitsDataBase.getInstance().habitsDao().insertHabit(habit)
        // The timer's sessions have no writer in the app's DAOs: the row goes in with every column.
        val db = HabitsDataBase.getInstance().openHelper.writableDatabase
        val now = System.currentTimeMillis()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
        // taskId is the literal 1, so the session is tied to the habit above only if that habit
        // received id 1.
        db.execSQL(
            "INSERT INTO time_record (id, source, taskId, startedAt, endedAt, durationMs, targetMs, displayMode, endReason, rating, day, timezoneOffsetMinutes, segmentsJson) VALUES (?, 0, 1, ?, ?, 1500000, 1500000, 0, 'target', NULL, ?, 0, ?)",
            arrayOf<Any>("s1", now - 1_500_000, now, day, "[{\"start\":${now - 1_500_000},\"end\":$now}]"),
        )

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TimeAnalysisFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        // Each round waits for a no-op on the model's executor, so work queued there earlier gets
        // its turn. Draining the main looper then delivers the result to the fragment's state.
        while (fragment.state.stats.records.isEmpty() && System.currentTimeMillis() < deadline) {
            fragment.model.executor.submit {}.get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The session's 1,500,000 ms (25 minutes) is the whole month's total.
        assertEquals(1_500_000L, fragment.state.stats.totalDuration)
        val items = (fragment.recyclerView!!.adapter as SectionAdapter).items
        // Exactly one TaskTotalSection is expected for the one session's task.
        assertEquals(1, items.count { it is TaskTotalSection })
    }
}
