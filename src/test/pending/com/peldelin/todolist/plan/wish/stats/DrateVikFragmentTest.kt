package com.peldelin.todolist.plan.wish.stats

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RobolectricTestRunner
import app.chart.DrateVikViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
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
        val db = HabitsDataBase.getInstance().openHelper.writableDatabase
        db.execSQL("INSERT INTO `Habits` (content, coins, coins_str, group_id) VALUES (?, ?, ?, ?)", arrayOf<Any>("Read", 3, "3", 1))
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        db.execSQL("INSERT INTO `HabitsRecord` (habits_id, record_time, real_coin) VALUES (?, ?, ?)", arrayOf<Any>(1, now, "3"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = DrateVikFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        activity.supportFragmentManager.executePendingTransactions()
        fragment.onResume()

        val chart = fragment.rootView!!.findViewById<BarChart>(R.id.coins_chart)
        val deadline = System.currentTimeMillis() + 10_000
        while ((chart.data?.i?.firstOrNull()?.p?.sumOf { (it as BarEntry).yVals[0].toDouble() } ?: 0.0) == 0.0 &&
            System.currentTimeMillis() < deadline) {
            fragment.viewModel!!.chartExecutor().submit {}.get()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val slot = DrateVikViewModel.slotOf(1, System.currentTimeMillis(), fragment.viewModel!!.firstDayOfWeek)
        val entry = chart.data.i[0].b(slot - 1) as BarEntry
        assertEquals(3f, entry.yVals[0], 0f)
        assertEquals(0f, entry.yVals[1], 0f)
    }

    /** Week slots count from the first day of the week: with Monday first, a Sunday is slot 7. */
    @Test
    fun weekSlotsCountFromTheFirstDayOfTheWeek() {
        val sunday = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 13, 12, 0, 0) }.timeInMillis
        assertEquals(7, DrateVikViewModel.slotOf(1, sunday, Calendar.MONDAY))
        assertEquals(1, DrateVikViewModel.slotOf(1, sunday, Calendar.SUNDAY))
        val range = DrateVikViewModel.periodRange(1, sunday, Calendar.MONDAY)
        val start = Calendar.getInstance().apply { timeInMillis = range[0] }
        assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK))
        assertEquals(7, start.get(Calendar.DAY_OF_MONTH))
    }
}
