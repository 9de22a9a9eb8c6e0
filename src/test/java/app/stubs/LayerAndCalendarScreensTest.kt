/*
 * Drives two screens through their real views under Robolectric: the group manager's add dialog
 * and the history log's calendar. Each test acts on the UI, then polls with waitFor until the
 * result shows, either in the database (read with raw SQL by groupNames) or in the activity's
 * state, before it asserts.
 */
package app.stubs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.haibin.calendarview.Calendar
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity
import com.peldelin.todolist.plan.wish.ui.activity.record.HistoryLogActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.DateFormat
import java.time.Duration

/** The screens that the Layer dialog and the calendar view stand-ins serve, driven through the app. */
@RunWith(RobolectricTestRunner::class)
class LayerAndCalendarScreensTest {

    /**
     * Polls condition for at most 5 s; on timeout it simply returns and the caller's assertion
     * fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Posts may be delayed (the record repository gathers changes for 150 ms).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The sleep gives background threads time to run between looper turns.
            Thread.sleep(20)
        }
        // Runs whatever the last background step posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun groupNames(): List<String> =
        HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT group_name FROM 'Group'").use {
            val names = ArrayList<String>()
            while (it.moveToNext()) names.add(it.getString(0))
            names
        }

    /** Groups → add: the text typed into the Layer dialog becomes a new habit group. */
    @Test
    fun addGroupDialogCreatesTheGroup() {
        Robolectric.buildActivity(GroupManagerActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.archive).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val decor = activity.window.decorView
            decor.findViewById<EditText>(R.id.dialog_edit_text).setText("Reading")
            // The button with this id answers the dialog with the typed text.
            decor.findViewById<View>(R.id.mood_note_action_delete).performClick()
            waitFor { groupNames().contains("Reading") }
            // The dialog is gone once answered.
            assertEquals(null, decor.findViewById<View>(R.id.dialog_edit_text))
        }
        // Read after the activity is closed: exactly one group, so the answer was saved once.
        assertEquals(listOf("Reading"), groupNames())
    }

    /** History log: tapping a day of the calendar shows that day's date, its records and their total. */
    @Test
    fun pickingADayShowsItsRecords() {
        val today = Calendar.of(System.currentTimeMillis())
        // The day is never today but stays in the current month: if today is the 1st it gives the
        // 2nd, and any other day gives the 1st.
        val day = Calendar(today.year, today.month, if (today.day > 1) 1 else 2)
        val db = HabitsDataBase.getInstance()
        val habit = HabitsEntity()
        habit.content = "Run"
        habit.begin_time = "2020-01-01"
        habit.end_time = "-1"
        db.habitsDao().insertHabit(habit)
        val record = HabitsRecordEntity()
        // single() fails unless this habit is the only one in the database.
        record.habits_id = db.habitsDao().getAllHabits().single()!!.habits_id
        // The month is 1-based here, so month 3 and day 1 give YYYY-03-01 08:30:00.
        record.record_time = String.format("%04d-%02d-%02d 08:30:00", day.year, day.month, day.day)
        record.real_coin = "5"
        db.habitRecordDao().insertHabitsRecord(record)

        Robolectric.buildActivity(HistoryLogActivity::class.java).setup().visible().use { controller ->
            val activity = controller.get()
            waitFor { activity.viewModel.recordsByDay.isNotEmpty() }
            val month = activity.calendarView.m.monthView
            // The position of day in month.z is taken as its grid cell, seven cells to a row.
            val cell = month.z.indexOf(day)
            // Cell 9, for instance, is column 2 and row 1: x is 2/7 of the width plus 2 and y is
            // month.A plus 2, a point just inside the cell's corner.
            val x = (cell % 7) * month.width / 7f + 2
            val y = (cell / 7) * month.A + 2f
            val now = SystemClock.uptimeMillis()
            // A down and an up at the same point 50 ms apart make a tap.
            month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()

            val shown = java.util.Calendar.getInstance()
            // java.util.Calendar counts months from 0, hence the minus one.
            shown.set(day.year, day.month - 1, day.day)
            assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(shown.time), activity.dateText.text.toString())
            waitFor { activity.adapter.itemCount > 0 }
            assertEquals(1, activity.adapter.itemCount)
            // With a single record of 5 coins, the total reads +5.
            assertEquals("+5", activity.emptyView.text.toString())
        }
    }
}
