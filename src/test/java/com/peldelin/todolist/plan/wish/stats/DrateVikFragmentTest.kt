/*
 * Tests the statistics week chart and its week arithmetic. The first test stores a habit and a
 * check-in of today directly through the DAOs. It hosts DrateVikFragment in a bare
 * AppCompatActivity and pumps the view model's chart executor and the main looper until the chart
 * has a non-zero value. The second test compares the week the tab shows with the week shown by the
 * habit data page for the same habit. The third calls the static helpers slotOf and periodRange
 * directly, on a fixed Sunday.
 */
package com.peldelin.todolist.plan.wish.stats

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.chart.DrateVikViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.start.savedHabit
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DrateVikFragmentTest {

    /** Coins of a check-in stored today show as income in today's bar of the week's coins chart. */
    @Test
    fun coinsOfTodaysRecordShowInTheWeeksChart() {
        val db = HabitsDataBase.getInstance()
        val habit = HabitsEntity()
        habit.content = "Read"
        habit.coins = 3
        habit.coins_str = "3"
        habit.begin_time = "2026-01-01"
        habit.end_time = "-1"
        db.habitsDao().insertHabit(habit)
        val record = HabitsRecordEntity()
        // single() holds only while this habit is the only one stored; it throws otherwise.
        record.habits_id = db.habitsDao().getAllHabits().single()!!.habits_id
        // Stamped with the current time, so the check-in falls in the week the chart shows by
        // default.
        record.record_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        record.real_coin = "3"
        db.habitRecordDao().insertHabitsRecord(record)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DrateVikFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val chart = fragment.rootView!!.findViewById<BarChart>(R.id.coins_chart)
        val deadline = System.currentTimeMillis() + 10_000
        // Loops until the sum of yVals[0] over the chart's BarEntry values is non-zero, or 10 s of
        // real time pass. A missing value counts as 0.0.
        while ((chart.data?.i?.firstOrNull()?.p?.sumOf { (it as BarEntry).yVals[0].toDouble() } ?: 0.0) == 0.0 &&
            System.currentTimeMillis() < deadline) {
            // Submitting a no-op to the chart executor and waiting on it gives work queued there
            // before it a turn. Draining the main looper then delivers the result to the chart.
            fragment.viewModel!!.chartExecutor().submit {}.get()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Today's 1-based slot in the current week, counted from the view model's first day of the
        // week. With Monday first, a Sunday is slot 7.
        val slot = DrateVikViewModel.slotOf(1, System.currentTimeMillis(), fragment.viewModel!!.firstDayOfWeek)
        // Subtracts 1 to turn the 1-based slot into a 0-based entry index.
        val entry = chart.data.i[0].b(slot - 1) as BarEntry
        assertEquals(3f, entry.yVals[0], 0f)
        // The second stacked value stays 0, because nothing but the income check-in was stored.
        assertEquals(0f, entry.yVals[1], 0f)
    }

    /** With no first day of the week stored, the tab's week is the habit data page's week. */
    @Test
    fun theTabsWeekIsTheHabitDataPagesWeek() {
        val habitId = savedHabit("Read", 3)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DrateVikFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val tabLabel = fragment.rootView!!.findViewById<TextView>(R.id.coins_period_label)
        idleUntil { tabLabel.text.isNotEmpty() }
        // Keeps the part of the tab label before " ~" and parses it as yyyy-MM-dd. For example,
        // "2026-12-07 ~ …" gives 7 December.
        val tabWeekStart = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(tabLabel.text.toString().substringBefore(" ~"))!!

        val intent = Intent(RuntimeEnvironment.getApplication(), ModularHabitDataActivity::class.java).putExtra("habit_id", habitId)
        Robolectric.buildActivity(ModularHabitDataActivity::class.java, intent).setup().use { controller ->
            val pageLabel = controller.get().findViewById<TextView>(R.id.periodLabel)
            idleUntil { pageLabel.text.isNotEmpty() }
            // The page label uses "MMM d" in the default locale, separated by " –" (an en dash,
            // not the tab's tilde). In an English locale the 7 December above must read "Dec 7".
            assertEquals(SimpleDateFormat("MMM d", Locale.getDefault()).format(tabWeekStart), pageLabel.text.toString().substringBefore(" –"))
        }
    }

    /** Week slots count from the first day of the week: with Monday first, a Sunday is slot 7. */
    @Test
    fun weekSlotsCountFromTheFirstDayOfTheWeek() {
        // 13 December 2026 is a Sunday. Noon keeps the instant clear of the day's edges.
        val sunday = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 13, 12, 0, 0) }.timeInMillis
        // With Monday first, Monday is slot 1 and Sunday slot 7. With Sunday first, Sunday is slot
        // 1.
        assertEquals(7, DrateVikViewModel.slotOf(1, sunday, Calendar.MONDAY))
        assertEquals(1, DrateVikViewModel.slotOf(1, sunday, Calendar.SUNDAY))
        // range[0] is the week's start; for this Sunday with Monday first, that is Monday 7
        // December.
        val range = DrateVikViewModel.periodRange(1, sunday, Calendar.MONDAY)
        val start = Calendar.getInstance().apply { timeInMillis = range[0] }
        assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK))
        assertEquals(7, start.get(Calendar.DAY_OF_MONTH))
    }
}
