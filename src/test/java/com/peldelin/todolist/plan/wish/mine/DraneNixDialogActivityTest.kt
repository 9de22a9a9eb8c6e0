/*
 * Opens the note dialog activity with an intent that carries a habit id, a count and a creation
 * time in epoch milliseconds. It types a note, taps delete_sort, and then checks by raw SQL that
 * exactly one DraneNixEntity row holds that habit id and text. The activity is closed through use
 * before the query runs, so the row has to be stored by then.
 */
package com.peldelin.todolist.plan.wish.mine

import android.content.Intent
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Mood note after a check-in: the note typed in the dialog is saved for that habit. */
@RunWith(RobolectricTestRunner::class)
class DraneNixDialogActivityTest {

    @Test
    fun savedNoteIsStoredForTheHabit() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DraneNixDialogActivity::class.java)
            .putExtra("HABIT_ID", 7L)
            .putExtra("COUNT", 1)
            .putExtra("CREATE_TIME", 1_767_000_000_000L)
        Robolectric.buildActivity(DraneNixDialogActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.enter).setText("calm after the run")
            activity.findViewById<android.view.View>(R.id.delete_sort).performClick()
            // The single tap on delete_sort has to both save the note and finish the activity.
            assertTrue(activity.isFinishing)
        }
        HabitsDataBase.getInstance().openHelper.readableDatabase
            .query("SELECT habits_id, content, moodId FROM DraneNixEntity").use { cursor ->
                assertEquals(1, cursor.count)
                cursor.moveToFirst()
                // Column indexes follow the SELECT order: 0 is habits_id, 1 is content and 2 is
                // moodId.
                assertEquals(7L, cursor.getLong(0))
                assertEquals("calm after the run", cursor.getString(1))
                // New notes start on mood 1.
                assertEquals(1, cursor.getInt(2))
            }
    }
}
