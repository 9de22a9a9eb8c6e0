/*
 * Checks the statistics tab's income and expense totals for the shown week, the arrows that move
 * the week, the fines ranking and the group filter. Two groups and two habits are stored, with
 * check-ins and one fine. The totals TextView is polled with shows(). This week: Read 11 plus Run
 * 2 gives income 13; Run's fine gives expense 3; the balance is 10. The previous week holds only
 * Read's 4. With only Study ticked, just Read's 11 remains.
 */
package com.peldelin.todolist.plan.wish.stats

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.start.savedHabit
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Statistics tab: the week's income and expense follow the records and fines of the shown week, the arrows move the
 * week, the fines ranking names the fined habit, and the group filter keeps one group's records.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsPeriodSumsTest {

    @Test
    fun weekTotalsArrowsRankingAndGroupFilter() {
        val db = HabitsDataBase.getInstance()
        // insertGroup returns the new row's id, which is used directly. Sport's id is looked up by
        // name instead.
        val study = db.groupDao().insertGroup(GroupEntity().also { it.group_name = "Study"; it.sort_num = 0 })
        db.groupDao().insertGroup(GroupEntity().also { it.group_name = "Sport"; it.sort_num = 1 })
        val sport = db.groupDao().getAllGroups().single { it.group_name == "Sport" }.group_id
        // Each habit is tied to its group through group_id, which the group filter at the end
        // relies on.
        val read = savedHabit("Read", 11) { group_id = study.toInt() }
        val run = savedHabit("Run", 2) { group_id = sport.toInt() }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        // Read: 11 coins today, 4 on the same weekday of the week before; Run: 2 today and a fine of 3 today.
        for ((habitId, millis, coins) in listOf(Triple(read, now, "11"), Triple(read, now - 7 * 86_400_000L, "4"), Triple(run, now, "2"))) {
            val record = HabitsRecordEntity()
            record.habits_id = habitId
            record.record_time = format.format(Date(millis))
            record.real_coin = coins
            db.habitRecordDao().insertHabitsRecord(record)
        }
        // The fine is dated now and charged to Run, so it counts as this week's expense and
        // belongs to the Sport group.
        val fine = DelayFinesRecordEntity()
        fine.habitId = run
        fine.record_time = format.format(Date(now))
        fine.real_coin = "3"
        db.delayFinesRecordDao().insertAll(listOf(fine))

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val fragment = DrateVikFragment()
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val root = fragment.rootView!!
            val totals = root.findViewById<TextView>(R.id.drate_vik_group_totals)
            // Polls until the totals read exactly text, then returns the comparison. A timeout
            // therefore yields false, and the assertEquals(true, …) around it fails.
            fun shows(text: String): Boolean { idleUntil { totals.text.toString() == text }; return totals.text.toString() == text }
            assertEquals(true, shows("Income 13   Expense 3"))
            // The shown amount is income minus expense: 13 − 3 = 10.
            assertEquals("10", root.findViewById<TextView>(R.id.drate_vik_amount).text.toString())

            // One week back, only Read's record from seven days earlier is inside the period, and
            // no fine is.
            root.findViewById<View>(R.id.coins_prev).performClick()
            assertEquals(true, shows("Income 4   Expense 0"))
            // The next arrow returns to the current week, and its totals come back unchanged.
            root.findViewById<View>(R.id.coins_next).performClick()
            assertEquals(true, shows("Income 13   Expense 3"))

            // The fines ranking (third module) names the fined habit.
            val ranking = root.findViewById<LinearLayout>(R.id.ranking_list)
            fun rankingText(): String {
                val texts = ArrayList<View>()
                // Android matches FIND_VIEWS_WITH_TEXT as a case-insensitive substring, so any
                // ranking row containing "Run" is collected.
                ranking.findViewsWithText(texts, "Run", View.FIND_VIEWS_WITH_TEXT)
                return texts.joinToString { (it as TextView).text }
            }
            (root.findViewById<ViewGroup>(R.id.drate_vik_module_tabs).getChildAt(2)).performClick()
            // Waits until the ranking built for the third module shows the fined habit.
            idleUntil { rankingText().isNotEmpty() }
            assertEquals(true, rankingText().contains("Run"))
            (root.findViewById<ViewGroup>(R.id.drate_vik_module_tabs).getChildAt(0)).performClick()

            // The group filter: only "Study" ticked.
            root.findViewById<View>(R.id.drate_vik_group_filter).performClick()
            // Picks the most recently shown dialog, which is the sheet the filter button just
            // opened.
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            val boxes = ArrayList<View>()
            sheet.window!!.decorView.findViewsWithText(boxes, "Study", View.FIND_VIEWS_WITH_TEXT)
            (boxes.single { it is CheckBox }).performClick()
            sheet.dismiss()
            // Run's 2 coins and its fine of 3 belong to Sport, so only Read's 11 is left.
            assertEquals(true, shows("Income 11   Expense 0"))
        }
    }
}
