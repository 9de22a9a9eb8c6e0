/*
 * Applies the resolution chosen for each delayed habit on the activity. Beans marked "immediate"
 * or "exemption" add an updated copy of their habit to one list, and "immediate" may also add a
 * fine record. Any other resolution leaves the habit for later. The habits are then written in one
 * batch, the fines are inserted, and an exemption time is stored in preferences.
 * SubmitDelayCoroutine runs this on the IO dispatcher.
 */
package app.dialog2

import android.content.Context
import android.util.Log
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import com.lp.channel.google.GoogleHandle
import dao.DatabaseGuard
import format.NumberParser
import java.math.BigDecimal
import util.TimeUtils

class DelayTaskSubmitCoroutine(
    val activity: DelayTaskDialogActivity,
) {
    /**
     * Returns true when there is nothing to submit or every write finished. Any exception calls
     * DatabaseGuard.onFailure, is recorded through GoogleHandle, and returns false.
     */
    fun run(): Boolean {
        // A null or empty delayBeans list counts as success, and nothing is written.
        val delayBeanList = activity.delayBeans?.takeIf { it.isNotEmpty() } ?: return true
        try {
            Log.i("lpdelaytime", "btn_sure  TimeUtils.getNowString():${TimeUtils.getNowString()} delayBeanList:$delayBeanList")
            // The time is read once, so every updated habit in this run gets the same last check
            // time.
            val now = TimeUtils.getNowMills()
            val habitsEntityList: MutableList<HabitsEntity> = java.util.ArrayList()
            val delayFinesRecordEntityList: MutableList<DelayFinesRecordEntity> = java.util.ArrayList()
            var hasExemption = false

            for (delayDataBean in delayBeanList) {
                when (delayDataBean.resolution) {
                    "immediate" -> {
                        val habitsEntity = delayDataBean.habitsEntity.copySelf()
                        habitsEntity.setLastCheckTime(now)
                        if (delayDataBean.habitsEntity.getBoolIsTargetNonInterruptible()) {
                            habitsEntity.restartTargetRecordData()
                        }
                        habitsEntityList.add(habitsEntity)

                        // A reduce_coin_per value that parses to zero or less becomes 0f, and then
                        // no fine record is made.
                        val finePerDay = NumberParser.parseFloat(delayDataBean.habitsEntity.getReduce_coin_per()).takeIf { it > 0 } ?: 0f
                        if (finePerDay > 0) {
                            val times = delayDataBean.delay_times.toFloat()
                            // The float values are multiplied as BigDecimal values built from
                            // their decimal strings before the result goes back to a float. For
                            // example, 1.5 coins per day and 3 delays give 1.5 × 3.0 = 4.5, which
                            // is stored as "4.5".
                            val multiply = BigDecimal(finePerDay.toString()).multiply(BigDecimal(times.toString()))
                            val realCoin = multiply.toFloat()
                            val delayFinesRecordEntity = DelayFinesRecordEntity()
                            delayFinesRecordEntity.setHabitId(delayDataBean.habitsEntity.getHabits_id())
                            delayFinesRecordEntity.setCoinTypeUUID(delayDataBean.habitsEntity.getFineCoinTypeUUID())
                            delayFinesRecordEntity.real_coin = "$realCoin"
                            delayFinesRecordEntity.setRecord_time(TimeUtils.getNowString())
                            delayFinesRecordEntityList.add(delayFinesRecordEntity)
                        }
                    }

                    "exemption" -> {
                        val habitsEntity = delayDataBean.habitsEntity.copySelf()
                        habitsEntity.setLastCheckTime(now)
                        habitsEntityList.add(habitsEntity)
                        // This is the only place the flag is set, so the preference write below
                        // happens only if at least one habit was exempted.
                        hasExemption = true
                    }

                    else -> {
                        Log.i("lpdelaytime", "delayDataBean $delayDataBean keep later resolution")
                    }
                }
            }

            if (habitsEntityList.isNotEmpty()) {
                // Update all changed habits inside one transaction
                val habitsDao = HabitsDataBase.migration1To2().habitsDao()
                val database = habitsDao.database
                // The batch update runs after database.b() and c() and before B(). y() is in
                // finally, so it runs even when handleMultiple throws, and the exception then
                // reaches the outer catch.
                database.b()
                database.c()
                try {
                    habitsDao.updateAdapter.handleMultiple(habitsEntityList)
                    database.B()
                } finally {
                    database.y()
                }
            }

            if (delayFinesRecordEntityList.isNotEmpty()) {
                Log.i("lpdelaytime", "delayFinesRecordEntityList:$delayFinesRecordEntityList")
                // This is reached only if the habit block above did not throw.
                HabitsDataBase.migration1To2().delayFinesRecordDao().insertAll(delayFinesRecordEntityList)
            }

            if (hasExemption) {
                val context: Context = HabitsApplication.instance
                val currentTimeMillis = System.currentTimeMillis()
                // Mode 0 is the private mode. commit() writes synchronously, which is acceptable
                // here because this runs inside withContext(Dispatchers.IO).
                val editor = context.getSharedPreferences("status", 0).edit()
                editor.putLong("last_exemption_time", currentTimeMillis)
                editor.commit()
            }

            Log.i("lpdelaytime", "btn_sure 2 TimeUtils.getNowString():${TimeUtils.getNowString()}")
            return true
        } catch (exception: Exception) {
            DatabaseGuard.onFailure()
            GoogleHandle.recordException(exception)
            return false
        }
    }
}
