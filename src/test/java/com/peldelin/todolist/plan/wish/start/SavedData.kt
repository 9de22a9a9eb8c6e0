package com.peldelin.todolist.plan.wish.start

import android.view.View
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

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
