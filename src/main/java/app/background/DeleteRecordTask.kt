/*
 * Deletes one history record, which may be a habit, wish or fine record, then shows a success
 * toast and reloads the screen that asked for the delete. doInBackground picks the DAO from the
 * record's runtime type. It binds record_id into that DAO's shared delete statement and runs it
 * inside a transaction. It then calls d1_2.F with the activity and returns null. onPostExecute
 * uses host.taskType to decide which activity reloads its list.
 */
package app.background

import app.files.BackgroundTask
import app.habits.background.ThrottledCallback
import app.toast.ToastHelper
import app.habits.dao.HabitsSqlStatement
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.FinesHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity

import android.app.Activity

import com.google.android.gms.internal.measurement.d1_2

/**
 * activity supplies the toast text and is passed to d1_2.F. host is optional: when it is null,
 * only the toast is shown.
 */
class DeleteRecordTask(
    private val host: ThrottledCallback?, private val activity: Activity,
    private val entity: HistoricRecordsEntity
) :
    BackgroundTask() {

    /**
     * The branch comes from the record's runtime subtype. A subtype that none of the three
     * branches names deletes nothing, yet d1_2.F still runs and null is returned.
     */
    override fun doInBackground(): Any? {
        //record : Fine/habit/wish
        val record = entity
        when {
            record is HabitHistoricRecordsEntity -> {

                val mDatabase = HabitsDataBase.migration1To2()

                //modify habit  circle
                val habit_entities = mDatabase.habitsDao()
                /**
                 * Only the first matching habit is updated. An empty list skips the circle update,
                 * and the record is still deleted.
                 */
                val temp_habit_entity = habit_entities.getHabitById(record.habits_id)

                if (temp_habit_entity.size > 0) {
                    temp_habit_entity[0].checkReduceNumInCircle(true)

                }

                val mHabitRecord = mDatabase.habitRecordDao()

                val recordId = record.record_id
                val db = mHabitRecord.database as HabitsDataBase_Impl
                db.assertNotSuspendingTransaction()
                /**
                 * The DAO's shared statement is acquired before binding and released in the
                 * finally block, so the next delete can reuse it. Parameter 1 takes record_id.
                 */
                val statement = mHabitRecord.deleteByRecordIdStatement as HabitsSqlStatement
                val sqlStatement = statement.acquire()
                sqlStatement.bindLong(1, recordId)
                /**
                 * If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                 * endTransaction rolls the delete back.
                 */
                db.beginTransaction()
                try {
                    sqlStatement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    statement.release(sqlStatement)
                }

            }
            record is WishHistoricRecordsEntity -> {
                val mDatabase = HabitsDataBase.migration1To2()
                val mWishRecord = mDatabase.wishRecordDao()
                val recordId = record.record_id
                val db = mWishRecord.database as HabitsDataBase_Impl
                db.assertNotSuspendingTransaction()
                /**
                 * This statement comes from connectionProvider rather than
                 * deleteByRecordIdStatement. It is bound, run and released the same way.
                 */
                val statement = mWishRecord.connectionProvider as HabitsSqlStatement
                val sqlStatement = statement.acquire()
                sqlStatement.bindLong(1, recordId)
                db.beginTransaction()
                try {
                    sqlStatement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    statement.release(sqlStatement)
                }
            }
            record is FinesHistoricRecordsEntity -> {
                val mDatabase = HabitsDataBase.migration1To2()
                val mFineRecord = mDatabase.delayFinesRecordDao()
                val recordId = record.record_id
                val db = mFineRecord.database as HabitsDataBase_Impl
                db.assertNotSuspendingTransaction()
                val statement = mFineRecord.deleteByRecordIdStatement as HabitsSqlStatement
                val sqlStatement = statement.acquire()
                sqlStatement.bindLong(1, recordId)
                db.beginTransaction()
                try {
                    sqlStatement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    statement.release(sqlStatement)
                }
            }
        }

        d1_2.F(activity)


        return null
    }

    /**
     * The success toast appears even when no branch matched. taskType 9 reloads a
     * ModularHabitDataActivity. Any other value casts the target to ModularWishDataActivity, so
     * any other target type throws ClassCastException.
     */
    override fun onPostExecute(result: Any?) {
        ToastHelper.showInfo(activity.resources.getString(R.string.msg_cancel_success), false)
        if (host != null) {
            when (host.taskType) {
                9 -> {
                    (host.target as ModularHabitDataActivity).loadData(true, false)
                }
                else -> {
                    (host.target as ModularWishDataActivity).loadRecords(false)
                }
            }
        }
    }

}
