/*
 * Seeds a habit and a record dated today, then opens the backfill screen from the Mine fragment's
 * rowTwo. It picks a day three days back on the calendar and checks in the listed habit there.
 * Stored days are read through recordDays and compared with the picked day followed by today. The
 * note check and the BQRecordDay key then confirm that the day was used. The second test fills the
 * habit's only slot first and expects a toast and no new record.
 */
package com.peldelin.todolist.plan.wish.record

import com.peldelin.todolist.plan.wish.start.savedHabit
import com.peldelin.todolist.plan.wish.start.recordDays
import com.peldelin.todolist.plan.wish.start.backfillFirstRow
import com.peldelin.todolist.plan.wish.start.assertNoteCarriesTheRecordOf
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.haibin.calendarview.Calendar
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Backfill by date (Mine "Record a past day"): a habit checked in on a picked past day is recorded on that day, and
 * its mood note carries that day's time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class BackfillByDateTest {

    @Test
    fun checkInOnAPickedDayLandsOnThatDay() {
        val db = HabitsDataBase.getInstance()
        val habitId = savedHabit("Stretch", 2) { draneNixRecordTimeStyle = 1 }
        val today = Calendar.of(System.currentTimeMillis())
        val record = HabitsRecordEntity()
        record.habits_id = habitId
        // The record at 08:00 on today's date gives the day list one entry before the backfill.
        record.record_time = String.format("%04d-%02d-%02d 08:00:00", today.year, today.month, today.day)
        record.real_coin = "2"
        db.habitRecordDao().insertHabitsRecord(record)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.binding!!.rowTwo.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RecordBQActivity::class.java.name, intent.component!!.className)

        Robolectric.buildActivity(RecordBQActivity::class.java, intent).setup().visible().use { controller ->
            val activity = controller.get()
            // Nothing backfilled yet: the hint shows.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.backfill_hint).visibility)
            // The adapter fills asynchronously; one item means the single habit is listed.
            idleUntil { activity.recordAdapter.itemCount == 1 }
            assertEquals(1, activity.recordAdapter.itemCount)

            // Three days ago, tapped on the month grid (or picked through the calendar when the grid shows another month).
            val day = Calendar.of(System.currentTimeMillis() - 3 * 24 * 3_600_000L)
            val month = activity.calendarView.m.monthView
            // indexOf returns -1 when month.z lacks the day. The calendar is then scrolled to the
            // date instead of tapped.
            val cell = month.z.indexOf(day)
            if (cell < 0) {
                activity.calendarView.scrollToCalendar(day.year, day.month, day.day)
            } else {
                // The index splits into column cell % 7 and row cell / 7. For example, cell 10
                // gives column 3 and row 1. With a 700 px wide view, x = 3 × 100 + 2 = 302, and y
                // is 1 × month.A + 2.
                val x = (cell % 7) * month.width / 7f + 2
                val y = (cell / 7) * month.A + 2f
                val now = SystemClock.uptimeMillis()
                // A down and an up at the same point, 50 ms apart, make a tap.
                month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
                month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
            }
            idle(100)
            backfillFirstRow(activity)
            val expected = String.format("%04d-%02d-%02d", day.year, day.month, day.day)
            idleUntil { recordDays().contains(expected) }
            // There must be exactly two days, with the backfilled day listed before today's.
            assertEquals(listOf(expected, String.format("%04d-%02d-%02d", today.year, today.month, today.day)), recordDays())
            assertNoteCarriesTheRecordOf(expected)
            // The day of the backfill is kept, so the hint stays hidden on the next visit today.
            val status = RuntimeEnvironment.getApplication().getSharedPreferences("status", 0)
            // The key is written asynchronously, so it is polled before the assertion.
            idleUntil { status.getString("BQRecordDay", null) != null }
            assertNotNull(status.getString("BQRecordDay", null))
        }
    }

    /** A day whose check-ins already reach the habit's count is refused with a refusal, and nothing is added. */
    @Test
    fun aFullDayIsRefused() {
        val habitId = savedHabit("Stretch", 2) {
            repeat_unit = 1
            record_count_in_unit_time = 1
        }
        val record = HabitsRecordEntity()
        record.habits_id = habitId
        // The record from one minute ago already meets the count of 1, so the check-in on the
        // first row is refused.
        record.record_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() - 60_000L))
        record.real_coin = "2"
        HabitsDataBase.getInstance().habitRecordDao().insertHabitsRecord(record)

        Robolectric.buildActivity(RecordBQActivity::class.java).setup().visible().use { controller ->
            backfillFirstRow(controller.get())
            idleUntil { ShadowToast.getLatestToast() != null }
            // Walks the toast's custom view for TextViews and joins their texts. A toast without a
            // view falls back to its plain text.
            val toast = ShadowToast.getLatestToast().view?.let { v -> all(v).filterIsInstance<TextView>().joinToString(" ") { it.text } } ?: ShadowToast.getTextOfLatestToast()
            assertEquals("The period's goal is already reached", toast)
            // Only the seeded record's day is stored.
            assertEquals(1, recordDays().size)
        }
    }

    /**
     * Lists the view and all its descendants depth-first, with the view itself first.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
