/*
 * Follows one habit's reminder through the calendar provider. The editor saves the habit with a
 * reminder, a check-in through HabitRecordCoreHelper moves the event later, and deleting the habit
 * from a reopened editor removes the event. Events are read through CalendarContract, so calendar
 * permissions are granted and the status flag is set before the editor is built. The habit is
 * found by its content.
 */
package com.peldelin.todolist.plan.wish.reminder

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.provider.CalendarContract
import android.view.View
import app.dratevik.event.CheckInRequest
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Reminders live in the phone's calendar: saved with the habit, moved by a check-in, removed with the habit. */
@RunWith(RobolectricTestRunner::class)
class HabitReminderCalendarTest {
    /**
     * Collects DTSTART from every event the resolver returns. The test expects at most one.
     */
    private fun eventStarts(): List<Long> {
        val starts = ArrayList<Long>()
        RuntimeEnvironment.getApplication().contentResolver.query(CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events.DTSTART), null, null, null)!!.use { while (it.moveToNext()) starts.add(it.getLong(0)) }
        return starts
    }

    /**
     * Returns the habit whose content is Read. It is null until the save lands, and also null if
     * more than one habit matches.
     */
    private fun savedHabit(): HabitsEntity? =
        HabitsDataBase.getInstance().habitsDao().getAllHabits().singleOrNull { it!!.content == "Read" }

    @Test
    fun reminderEventIsSavedMovedByCheckInAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // The calendar prompt was seen and confirmed once before, so a save with reminders goes straight on.
        app.getSharedPreferences("status", Context.MODE_PRIVATE).edit().putBoolean("hadShowCalendarPermission", true).commit()
        val controller = Robolectric.buildActivity(VelleNoV2Activity::class.java).setup()
        val activity = controller.get()
        // The editor's title field (bound to content) and its coins field (bound to coinsText).
        activity.getBinding().endField.setText("Read")
        activity.getBinding().nameField.setText("10")
        activity.findViewById<View>(R.id.editor_reminder_add).performClick()
        idle(100)
        val picker = activity.supportFragmentManager.findFragmentByTag("TimePickerDialog") as TimePickerDialog
        // Accepts the time picker's preset time; the idle after it lets the reminder row update.
        picker.dialog!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        idle(100)
        // Clicking titleLabel saves the habit; the poll below waits for the row.
        activity.getBinding().titleLabel.performClick()
        idle(100)
        idleUntil { savedHabit() != null }
        val habit = savedHabit()!!
        // The part of notice_times before the first colon parses as the event id, and toLong
        // throws if it is not a number.
        val eventId = habit.notice_times!!.substringBefore(":").toLong()
        assertTrue(eventId > 0)
        val firstStart = eventStarts().single()

        HabitRecordCoreHelper.resolveCheckIn(CheckInRequest(habit = habit, recordTime = System.currentTimeMillis(),
            source = HabitRecordCoreHelper.Source.NORMAL_CHECK_IN))
        // single() also fails if the check-in added a second event rather than moving the first.
        val movedStart = eventStarts().single()
        assertTrue(movedStart > firstStart)

        // The habit opened again in the editor; its delete (the middle row) asks, and "delete with records" confirms.
        val opened = HabitWithRecordEntity().apply { habitsEntity = savedHabit() }
        val editor = Robolectric.buildActivity(VelleNoV2Activity::class.java,
            Intent(app, VelleNoV2Activity::class.java).putExtra("HabitsEntityExtra", opened)).setup().get()
        editor.getBinding().middleLayout.performClick()
        idle(100)
        // The last shown AlertDialog is the delete prompt, and its positive button deletes the
        // habit with its records.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { eventStarts().isEmpty() }
        assertEquals(emptyList<Long>(), eventStarts())
        // The first editor stays open through the whole test and is closed only here.
        controller.close()
    }
}
