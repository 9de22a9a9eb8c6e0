package com.peldelin.todolist.plan.wish.start

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A habit as the editor saves it (begun long ago, no end: "-1"), with [more] set on it; returns its id. */
internal fun savedHabit(name: String, coins: Long, more: HabitsEntity.() -> Unit = {}): Long {
    val habit = HabitsEntity()
    habit.content = name
    habit.coins = coins
    habit.coins_str = "$coins"
    habit.begin_time = "2020-01-01"
    habit.end_time = "-1"
    habit.more()
    val dao = HabitsDataBase.getInstance().habitsDao()
    dao.insertHabit(habit)
    return dao.getAllHabits().single { it!!.content == name }!!.habits_id
}

/** The days (yyyy-MM-dd) of the stored check-ins, in order. */
internal fun recordDays(): List<String> =
    HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT record_time FROM HabitsRecord ORDER BY record_time").use {
        val days = ArrayList<String>()
        while (it.moveToNext()) days.add(it.getString(0).substring(0, 10))
        days
    }

/** On "Record a past day": taps the first habit row's check-in and OK on the time picker that it opens. */
internal fun backfillFirstRow(activity: RecordBQActivity) {
    idleUntil { activity.recyclerView.findViewHolderForAdapterPosition(0) != null }
    activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.wish_status_panel).performClick()
    idle(100)
    val picker = activity.supportFragmentManager.findFragmentByTag("TimePickerDialog") as TimePickerDialog
    picker.view!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
}

/**
 * Saves the mood note that the last check-in opened (its first mood) and checks that the note is stored at the
 * time of the check-in on [day] (yyyy-MM-dd), to the minute.
 */
internal fun assertNoteCarriesTheRecordOf(day: String) {
    val app = RuntimeEnvironment.getApplication()
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    val intent: Intent = shadowOf(app).nextStartedActivity
    assertEquals(DraneNixDialogActivity::class.java.name, intent.component!!.className)
    Robolectric.buildActivity(DraneNixDialogActivity::class.java, intent).setup().visible().use { controller ->
        val moods = controller.get().findViewById<RecyclerView>(R.id.mood_recycler_view)
        idleUntil { moods.findViewHolderForAdapterPosition(0) != null }
        moods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        controller.get().findViewById<View>(R.id.delete_sort).performClick()
    }
    val db = HabitsDataBase.getInstance().openHelper.readableDatabase
    idleUntil { db.query("SELECT createTime FROM DraneNixEntity").use { it.count } > 0 }
    val noteTime = db.query("SELECT createTime FROM DraneNixEntity").use { it.moveToFirst(); it.getLong(0) }
    val recordTime = db.query("SELECT record_time FROM HabitsRecord WHERE record_time LIKE ?", arrayOf("$day%")).use { it.moveToFirst(); it.getString(0) }
    assertEquals(recordTime.substring(0, 16), SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(noteTime)))
}

/** The drag callback that a list's touch helper runs, to drive a drag in ItemTouchHelper's order. */
internal fun ItemTouchHelper.dragCallback(): ItemTouchHelper.Callback =
    ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(this) as ItemTouchHelper.Callback
