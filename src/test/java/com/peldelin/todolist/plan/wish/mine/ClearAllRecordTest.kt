/*
 * Seeds one habit with one check-in record through the DAOs, then drives the settings screen's
 * clear-records flow: a click on the label row, then two clicks on the dialog's right button. Raw
 * SQL counts then check that the record table is empty while the habit row is still there. The
 * count helper reads the same database singleton the DAOs write to. The main looper is drained
 * after each click so the dialog fragment and the delete's posted result are handled in order.
 */
package com.peldelin.todolist.plan.wish.mine

import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Settings → clear all records: after both confirmations the check-ins are gone, the habit stays. */
@RunWith(RobolectricTestRunner::class)
class ClearAllRecordTest {

    /**
     * Runs COUNT(*) on the singleton's readable database. The cursor holds one row, so moving to
     * the first row and reading column 0 gives the count, and use closes the cursor.
     */
    private fun count(table: String): Int =
        HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use {
            it.moveToFirst(); it.getInt(0)
        }

    @Test
    fun confirmingTwiceDeletesTheRecords() {
        val db = HabitsDataBase.getInstance()
        val habit = HabitsEntity()
        habit.content = "Read"
        habit.begin_time = "2026-01-01"
        db.habitsDao().insertHabit(habit)
        val record = HabitsRecordEntity()
        // single() throws unless exactly one habit exists, so the record is tied to the id that
        // the insert just generated.
        record.habits_id = db.habitsDao().getAllHabits().single()!!.habits_id
        record.record_time = "2026-01-02 08:00:00"
        record.real_coin = "1"
        db.habitRecordDao().insertHabitsRecord(record)

        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.label).performClick()
            // The dialog fragment is not found by findFragmentByTag until the looper has been
            // drained.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("clearRecordsDialog")!!
            val confirm = dialog.requireView().findViewById<android.view.View>(R.id.dialog_right_btn)
            confirm.performClick()
            // A second tap within 500 ms is refused as a double tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            confirm.performClick()
            // The delete runs on TaskExecutor's worker; wait for it, then let its result post.
            val deadline = System.currentTimeMillis() + 5000
            // Polls the table every 20 ms for up to 5000 ms, because idling the looper does not
            // wait on the worker thread. The loop stops as soon as the count reaches zero, and the
            // assertion below fails if it never does.
            while (count("HabitsRecord") > 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(0, count("HabitsRecord"))
        // One habit row must remain, which shows that the clear removes records only.
        assertEquals(1, count("Habits"))
    }
}
