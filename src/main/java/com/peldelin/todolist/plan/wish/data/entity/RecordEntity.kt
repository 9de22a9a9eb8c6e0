package com.peldelin.todolist.plan.wish.data.entity

import app.dratevik.event.CheckInRequest
import com.peldelin.todolist.plan.wish.data.Record
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

/**
 * A check-in asked for on the widget's record screen: habit [rec_hab_id] at [rec_time]
 * ([rec_type] Record.RECORD_FORMERLY for a past time). HabitsRecordDao.insert enters it through
 * [checkIn], the program's own check-in rules (record, coins, target).
 */
class RecordEntity(
    val rec_hab_id: Long,
    val rec_hab_title: String?,
    val rec_hab_icon: String?,
    val rec_year: Int,
    val rec_month: Int,
    val rec_type: Int,
    val rec_log: String,
    val rec_time: Long,
    val rec_units: Int?,
) {
    fun checkIn() {
        val habit = HabitsDataBase.getInstance().habitsDao().get(rec_hab_id) ?: return
        val source = if (rec_type == Record.RECORD_FORMERLY) HabitRecordCoreHelper.Source.BACKFILL else HabitRecordCoreHelper.Source.WIDGET
        RecordCheckInHelper.resolveCheckIn(CheckInRequest(habit = habit, recordTime = rec_time, source = source))
    }
}
