/*
 * Checks the trends page's one-row-per-habit list. Two habits are stored directly, Read with
 * status 0 and Swim with status 2. Each gets three check-ins: now, one minute ago, and exactly
 * seven days ago. A record seven days back falls on the same weekday of the previous week, so it
 * lies outside the current week whatever day the week starts on. Each habit therefore has 2
 * check-ins this week. rows() reads the first TextView of every bound row and drops position 0,
 * which is treated as a header. The test expects only Read at first, and both habits after the
 * header's last button is tapped.
 */
package com.peldelin.todolist.plan.wish.stats

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.fragment.chart.HabitTrendsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Statistics trends page: one row per habit with its check-ins of the week (records on two weeks), archived habits on request. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class HabitTrendsTest {

    @Test
    fun rowsPerHabitAndArchivedOnRequest() {
        val db = HabitsDataBase.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        // Status 2 is the value the first assertion expects to be left out until the filter is
        // used.
        for ((name, status) in listOf("Read" to 0, "Swim" to 2)) {
            val habit = HabitsEntity()
            habit.content = name
            habit.begin_time = "2020-01-01"
            habit.end_time = "-1"
            habit.habits_status = status
            db.habitsDao().insertHabit(habit)
            val id = db.habitsDao().getAllHabits().single { it!!.content == name }!!.habits_id
            for (millis in listOf(now, now - 60_000L, now - 7 * 86_400_000L)) {
                val record = HabitsRecordEntity()
                record.habits_id = id
                record.record_time = format.format(Date(millis))
                record.real_coin = "1"
                db.habitRecordDao().insertHabitsRecord(record)
            }
        }

        // visible() attaches the window, so the RecyclerView lays out and binds the view holders
        // that rows() reads.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().use { controller ->
            val fragment = HabitTrendsFragment()
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val root = fragment.requireView() as ViewGroup
            // The list must be the only RecyclerView among the fragment root's direct children;
            // single() throws otherwise.
            val list = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
            // Positions without a bound view holder yield null and are skipped. This is why the
            // polls below wait on the count of rows read, not on itemCount.
            fun rows(): List<String> = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
                ((list.findViewHolderForAdapterPosition(position)?.itemView as ViewGroup?)?.getChildAt(0) as TextView?)?.text?.toString()
            }
            idleUntil { rows().size == 2 }
            // "· 2" counts the two check-ins of this week; the week-old ones are left out.
            assertEquals(listOf("Read  ·  2"), rows().drop(1))

            // The filter button at the end of the header's first row shows archived habits too.
            val modeRow = (root.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
            modeRow.getChildAt(modeRow.childCount - 1).performClick()
            idleUntil { rows().size == 3 }
            assertEquals(listOf("Read  ·  2", "Swim  ·  2"), rows().drop(1))
        }
    }
}
