/*
 * Drives the habit data activity under Robolectric. It stores a habit with three records, opens
 * ModularHabitDataActivity with the habit's id, and checks the week's bar total as the arrows move
 * between weeks and after switching to coins mode. It then checks that the mood-notes control
 * starts DraneNixListActivity with the habit id. Last, it performs a backfill through a synthetic
 * long press on a heatmap cell, the backfill sheet's confirm and the time picker's OK. The stored
 * record days and the mood note are checked with helpers from the start package.
 */
package com.peldelin.todolist.plan.wish.datapage

import com.peldelin.todolist.plan.wish.start.savedHabit
import com.peldelin.todolist.plan.wish.start.recordDays
import com.peldelin.todolist.plan.wish.start.assertNoteCarriesTheRecordOf
import android.content.Intent
import android.content.res.Resources
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Habit data page, opened by the intent of the card's edit panel: the week's bars from records on two weeks, the
 * arrows, the coins mode, the mood-notes link and a backfill from a long press on a day of the heatmap, whose mood
 * note carries the backfilled time.
 */
@RunWith(RobolectricTestRunner::class)
class HabitDataPageTest {

    /**
     * The total of the bar heights, read from the first element of the chart data; every element
     * in that list must be a BarEntry or the cast throws.
     */
    private fun barSum(chart: BarChart): Double = chart.data.i[0].p.sumOf { (it as BarEntry).y.toDouble() }

    @Test
    fun weekBarsArrowsModeNotesAndBackfill() {
        val db = HabitsDataBase.getInstance()
        val habitId = savedHabit("Walk", 3) {
            repeat_unit = 4
            draneNixRecordTimeStyle = 1
        }
        // record_time is written as yyyy-MM-dd HH:mm:ss with Locale.US, so its digits don't depend
        // on the device's locale.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        // Two check-ins today, one on the same weekday a week before.
        for (millis in listOf(now - 60_000L, now - 120_000L, now - 7 * 86_400_000L)) {
            val record = HabitsRecordEntity()
            record.habits_id = habitId
            record.record_time = format.format(Date(millis))
            record.real_coin = "3"
            db.habitRecordDao().insertHabitsRecord(record)
        }

        val intent = Intent(RuntimeEnvironment.getApplication(), ModularHabitDataActivity::class.java).putExtra("habit_id", habitId)
        Robolectric.buildActivity(ModularHabitDataActivity::class.java, intent).setup().visible().use { controller ->
            val activity = controller.get()
            val chart = activity.findViewById<BarChart>(R.id.chart)
            // Records load asynchronously, so the test waits until all three are present before
            // reading the chart.
            idleUntil { activity.records?.size == 3 }
            assertEquals("Walk", activity.findViewById<TextView>(R.id.natify_info_title_edit_view).text.toString())
            // In the starting mode, the two records of this week give a bar total of 2.
            assertEquals(2.0, barSum(chart), 0.0)
            val label = activity.findViewById<TextView>(R.id.periodLabel)
            val thisWeek = label.text.toString()

            // The previous week holds only the record from seven days ago, so its bars add up to
            // 1.
            activity.findViewById<View>(R.id.leftArrow).performClick()
            assertEquals(1.0, barSum(chart), 0.0)
            // The right arrow returns to the current week and its total of 2.
            activity.findViewById<View>(R.id.rightArrow).performClick()
            assertEquals(2.0, barSum(chart), 0.0)
            // The loaded page names its week, the same label that the arrows come back to.
            assertEquals(label.text.toString(), thisWeek)
            assertEquals(true, thisWeek.isNotEmpty())

            // The mode picker: coins.
            activity.findViewById<View>(R.id.natify_info_title_edit_view).performClick()
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            val rows = ArrayList<View>()
            // Finds the sheet's row labelled with the coin-mode string; single requires exactly
            // one such row.
            sheet.window!!.decorView.findViewsWithText(rows, activity.getString(R.string.coin_mode), View.FIND_VIEWS_WITH_TEXT)
            rows.single().performClick()
            assertEquals("coins", activity.mode)
            // In coins mode the bars add up each record's real_coin, and the current week's two
            // records of 3 give 6.
            assertEquals(6.0, barSum(chart), 0.0)

            // The mood-notes link.
            activity.findViewById<View>(R.id.switchLeft).performClick()
            // nextStartedActivity takes the intent that the click started, so the target class and
            // the extra can be checked.
            val notes = shadowOf(activity).nextStartedActivity
            assertEquals(DraneNixListActivity::class.java.name, notes.component!!.className)
            assertEquals(habitId, notes.getLongExtra("extra_habit_id", -1L))

            // A long press on the day three days ago, the sheet's check-in, then the time picker's OK.
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) }
            // The day key has the form yyyymmdd as an integer: year × 10000 + month × 100 + day,
            // so month 3, day 5 adds 305.
            val key = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH)
            val heatmap = activity.heatmapView!!
            // The heatmap is moved to that day's year before the layout settles, so that its
            // dayKeys contain the day.
            heatmap.year = day.get(Calendar.YEAR)
            idle(50)
            val cell = heatmap.dayKeys.indexOf(key)
            val density = Resources.getSystem().displayMetrics.density
            // The touch point assumes columns of seven days, 23 dp per step, with offsets of 4 dp
            // on the left and 30 dp at the top. For example, cell 17 is column 2, row 3, which at
            // density 1 gives x = 4 + 46 + 11.5 = 61.5 and y = 30 + 69 + 11.5 = 110.5, the centre
            // of the cell.
            val step = 23 * density
            val x = 4 * density + (cell / 7) * step + step / 2
            val y = 30 * density + (cell % 7) * step + step / 2
            val down = SystemClock.uptimeMillis()
            heatmap.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            // Holding 600 ms between down and up at the same point lets the press pass the
            // long-press timeout.
            idle(600)
            heatmap.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, y, 0))
            val backfill = ShadowDialog.getLatestDialog() as BottomSheetDialog
            // Confirming in the backfill sheet shows the time picker, which is then looked up by
            // its fragment tag.
            backfill.findViewById<View>(R.id.tv_backfill_confirm)!!.performClick()
            idle(100)
            val picker = activity.supportFragmentManager.findFragmentByTag("BackfillTimePicker") as TimePickerDialog?
            assertNotNull(picker)
            picker!!.view!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
            // The expected day in yyyy-MM-dd, the form that recordDays() is searched with.
            val expected = String.format("%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
            idleUntil { recordDays().contains(expected) }
            assertEquals(4, recordDays().size)
            assertEquals(true, recordDays().contains(expected))
            assertNoteCarriesTheRecordOf(expected)
        }
    }
}
