package com.peldelin.todolist.plan.wish.ui.dialog

import android.content.Context
import android.util.Log
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.DelayDataBean
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import java.math.BigDecimal

/**
 * Applies the resolutions chosen in the delay dialog. "immediate" takes the delay now: the habit's
 * check time moves to now, a non-interruptible target starts over, and the fine per missed unit
 * times the missed units is recorded in the habit's fine coin type. "exemption" waives it: the
 * check time moves to now and the exemption time is stored. "later" leaves the habit to be asked
 * again.
 */
object DelayApplyPipeline {
    class Result(@JvmField val success: Boolean)

    @JvmStatic
    fun applyResolvedDelays(context: Context, work: List<DelayDataBean>): Result {
        return try {
            val now = System.currentTimeMillis()
            val habits = ArrayList<HabitsEntity>()
            val fines = ArrayList<DelayFinesRecordEntity>()
            var exempted = false
            for (bean in work) {
                when (bean.resolution) {
                    DelayDataBean.RESOLUTION_IMMEDIATE -> {
                        // The change goes to a copy, so the dialog's beans keep their values.
                        val habit = bean.habitsEntity.copySelf()
                        habit.setLastCheckTime(now)
                        if (bean.habitsEntity.getBoolIsTargetNonInterruptible() == true) {
                            habit.restartTargetRecordData()
                        }
                        habits.add(habit)
                        val finePerUnit = bean.habitsEntity.getReduce_coin_per()?.trim()?.toFloatOrNull() ?: 0f
                        if (finePerUnit > 0f) {
                            // Decimal product: 1.1 per unit and 3 units give 3.3.
                            val fine = BigDecimal(finePerUnit.toString()).multiply(BigDecimal(bean.delay_times))
                            val record = DelayFinesRecordEntity()
                            record.setHabitId(bean.habitsEntity.getHabits_id())
                            record.setCoinTypeUUID(bean.habitsEntity.getFineCoinTypeUUID())
                            record.setReal_coin(fine.toFloat().toString())
                            record.setRecord_time(DateUtils.nowString())
                            fines.add(record)
                        }
                    }
                    DelayDataBean.RESOLUTION_EXEMPTION -> {
                        val habit = bean.habitsEntity.copySelf()
                        habit.setLastCheckTime(now)
                        habits.add(habit)
                        exempted = true
                    }
                    else -> Log.i("lpdelaytime", "delay of habit ${bean.habitsEntity.getHabits_id()} kept for later")
                }
            }
            val db = HabitsDataBase.getInstance()
            if (habits.isNotEmpty()) {
                db.runInTransaction { db.habitsDao().updateAdapter.updateAll(habits) }
            }
            if (fines.isNotEmpty()) {
                db.delayFinesRecordDao().insertAll(fines)
            }
            if (exempted) {
                context.getSharedPreferences("status", Context.MODE_PRIVATE).edit()
                    .putLong("last_exemption_time", now).commit()
            }
            Result(true)
        } catch (e: Exception) {
            Log.e("lpdelaytime", "applying the delays failed", e)
            Result(false)
        }
    }
}
