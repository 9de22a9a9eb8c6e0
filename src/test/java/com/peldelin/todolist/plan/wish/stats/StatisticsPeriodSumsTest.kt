package com.peldelin.todolist.plan.wish.stats

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Statistics tab: the week's income and expense follow the records of the shown week, and the arrows move the week. */
@RunWith(RobolectricTestRunner::class)
class StatisticsPeriodSumsTest {

    @Test
    fun weekTotalsFollowTheShownWeek() {
        val db = HabitsDataBase.getInstance()
        val habit = HabitsEntity()
        habit.content = "Read"
        habit.coins = 11
        habit.coins_str = "11"
        habit.begin_time = "2020-01-01"
        habit.end_time = "-1"
        db.habitsDao().insertHabit(habit)
        val habitId = db.habitsDao().getAllHabits().single()!!.habits_id
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // 11 coins today, 4 on the same weekday of the week before.
        for ((millis, coins) in listOf(System.currentTimeMillis() to "11", System.currentTimeMillis() - 7 * 86_400_000L to "4")) {
            val record = HabitsRecordEntity()
            record.habits_id = habitId
            record.record_time = format.format(Date(millis))
            record.real_coin = coins
            db.habitRecordDao().insertHabitsRecord(record)
        }

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val fragment = DrateVikFragment()
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val root = fragment.rootView!!
            val totals = root.findViewById<TextView>(R.id.drate_vik_group_totals)
            idleUntil { totals.text.toString() == "Income 11   Expense 0" }
            assertEquals("Income 11   Expense 0", totals.text.toString())
            assertEquals("11", root.findViewById<TextView>(R.id.drate_vik_amount).text.toString())

            root.findViewById<View>(R.id.coins_prev).performClick()
            idleUntil { totals.text.toString() == "Income 4   Expense 0" }
            assertEquals("Income 4   Expense 0", totals.text.toString())
            root.findViewById<View>(R.id.coins_next).performClick()
            idleUntil { totals.text.toString() == "Income 11   Expense 0" }
            assertEquals("Income 11   Expense 0", totals.text.toString())
        }
    }
}
