/*
 * Covers the mood-note flow end to end. A habit is saved with the start package's helper, then a
 * check-in is made on the backfill screen. The intent it starts feeds the note dialog, then the
 * Mine fragment and the notes list. Notes are read straight from the DraneNixEntity table as
 * "habitId moodId content" strings, so each step asserts on stored rows rather than on views.
 * Started intents are taken from the application's shadow because different activities start them.
 */
package com.peldelin.todolist.plan.wish.mood

import com.peldelin.todolist.plan.wish.start.savedHabit
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import com.peldelin.todolist.plan.wish.start.backfillFirstRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Mood notes: a check-in of a habit whose note mode is "always" opens the note dialog; the picked mood and text are
 * saved; Mine "Mood notes" lists the note under the habit's name; the note's action dialog deletes it.
 * (The application is the host's TestHabitsApplication, whose providers keep the top activity.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class MoodNotesTest {

    /**
     * Reads each DraneNixEntity row in cursor order and formats it as "habits_id moodId content".
     * An empty table gives an empty list.
     */
    private fun notes(): List<String> =
        HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT habits_id, moodId, content FROM DraneNixEntity").use {
            val rows = ArrayList<String>()
            while (it.moveToNext()) rows.add("${it.getLong(0)} ${it.getInt(1)} ${it.getString(2)}")
            rows
        }

    /** A check-in of the listed habit on the backfill screen, today; the screen that it starts, if any. */
    private fun checkInToday(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        // visible() attaches the window so views are laid out. While the activity is open the
        // started intent is only peeked; it is removed after the activity closes.
        Robolectric.buildActivity(RecordBQActivity::class.java).setup().visible().use { controller ->
            backfillFirstRow(controller.get())
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        }
        // Removes and returns the intent, or null when the check-in started no screen. The
        // unit-count test relies on that null.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun noteAfterCheckInIsListedWithTheHabitAndDeleted() {
        val db = HabitsDataBase.getInstance()
        val habitId = savedHabit("Yoga", 1) {
            repeat_unit = 4
            draneNixRecordTimeStyle = 1
        }
        val record = HabitsRecordEntity()
        record.habits_id = habitId
        // The earlier record is stamped two days back (now minus 2 × 86,400,000 ms), so today
        // still has no check-in before the test checks in.
        record.record_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() - 2 * 86_400_000L))
        record.real_coin = "1"
        db.habitRecordDao().insertHabitsRecord(record)
        val app = RuntimeEnvironment.getApplication()

        val noteIntent = checkInToday()!!
        assertEquals(DraneNixDialogActivity::class.java.name, noteIntent.component!!.className)
        assertEquals(habitId, noteIntent.getLongExtra("HABIT_ID", -1L))

        Robolectric.buildActivity(DraneNixDialogActivity::class.java, noteIntent).setup().visible().use { controller ->
            val activity = controller.get()
            val moods = activity.findViewById<RecyclerView>(R.id.mood_recycler_view)
            // Waits until the recycler has bound the third mood. Picking position 2 is later
            // stored as moodId 3.
            idleUntil { moods.findViewHolderForAdapterPosition(2) != null }
            moods.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            activity.findViewById<EditText>(R.id.enter).setText("stiff but calm")
            activity.findViewById<View>(R.id.delete_sort).performClick()
        }
        // The note is stored after the dialog closes, so the table is polled before the exact row
        // is asserted.
        idleUntil { notes().isNotEmpty() }
        assertEquals(listOf("$habitId 3 stiff but calm"), notes())

        // The fragment is hosted in a bare activity. commitNow runs synchronously, so its binding
        // is usable on the next line.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.binding!!.rowNine.performClick()
        val listIntent = shadowOf(app).nextStartedActivity
        assertEquals(DraneNixListActivity::class.java.name, listIntent.component!!.className)
        Robolectric.buildActivity(DraneNixListActivity::class.java, listIntent).setup().visible().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.mood_notes_recycler_view)
            // Returns the tv_time view of the first bound row, or null until the adapter has bound
            // one. In this list tv_time shows the habit's name.
            fun noteRow() = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_time) }.firstOrNull()
            idleUntil { noteRow() != null }
            assertEquals("Yoga", noteRow()!!.text.toString())

            // Long press: the first dialog's "Edit" opens the note, its "Delete" the action dialog, whose first button deletes.
            fun longPress() {
                // Climbs from the text's parent to the first ancestor that accepts long clicks,
                // and long-presses that view.
                var v: View = noteRow()!!.parent as View
                while (!v.isLongClickable) v = v.parent as View
                v.performLongClick()
                idle(100)
            }
            fun button(id: Int) = activity.window.decorView.findViewById<TextView>(id)
            longPress()
            // The first dialog's labels are crossed: delete_cancel reads Delete and delete_confirm
            // reads Edit.
            assertEquals(listOf("Delete", "Edit"), listOf(button(R.id.delete_cancel).text.toString(), button(R.id.delete_confirm).text.toString()))
            button(R.id.delete_confirm).performClick()
            // Edit starts the note dialog. The intent is only removed here and never run.
            assertEquals(DraneNixDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            idle(100)
            longPress()
            button(R.id.delete_cancel).performClick()
            idle(100)
            // The action dialog's delete view is found through the window's decor view. The poll
            // below waits for the row to go.
            activity.window.decorView.findViewById<View>(R.id.mood_note_action_delete).performClick()
            idleUntil { notes().isEmpty() }
            assertEquals(emptyList<String>(), notes())
        }
    }
    /** Note mode "when the unit's count is reached": only the check-in that reaches the count opens the note. */
    @Test
    fun noteModeUnitCountOpensTheNoteOnlyWhenTheCountIsReached() {
        val habitId = savedHabit("Water", 1) {
            // With a count of 2, the first check-in only reaches one of two, so no screen starts.
            record_count_in_unit_time = 2
            draneNixRecordTimeStyle = 2
        }
        assertEquals(null, checkInToday())
        val noteIntent = checkInToday()!!
        assertEquals(DraneNixDialogActivity::class.java.name, noteIntent.component!!.className)
        assertEquals(habitId, noteIntent.getLongExtra("HABIT_ID", -1L))
        // The second check-in reaches the count of 2, and that count is carried as the COUNT
        // extra.
        assertEquals(2, noteIntent.getIntExtra("COUNT", -1))
    }
}
