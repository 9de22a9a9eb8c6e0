/*
 * Filters habit-with-record entries by a show mode, can hide those whose goal for their repeat
 * unit is already met, and groups the rest with every group from the database into a
 * GroupedHabitList. As a Runnable it runs inline or on a worker thread. At the end it writes
 * HabitsWidgetCache.cachedResult, pushes the result to habitsLiveData and then calls the callback,
 * in that order.
 */
package app.habits2

import android.util.Log
import app.dratevik.event.GroupedHabitList
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import p8.Action
import util2.CommonUtils
import logging.LogUtils
import java.util.Calendar
import java.util.Date

class HabitsDataAssembleTask(
    val records: List<HabitWithRecordEntity>?, val showMode: Int,
    val showFinishedPlans: Boolean, val includeExtra: Boolean,
    val callback: Action
) : Runnable {
    override fun run() {
        LogUtils.logWithThread("lucatime1", "开始准备组装数据...执行")
        // A null list ends the run at once: nothing is cached, published or passed to the
        // callback.
        if (records == null) return

        val filteredRecords: MutableList<HabitWithRecordEntity> = ArrayList()
        LogUtils.logWithThread("lucatime1", "开始准备组装数据...showMode:${showMode}")
        when (showMode) {
            1 -> {
                val short_cycle_log = System.currentTimeMillis()
                val temp: MutableList<HabitWithRecordEntity> = ArrayList()
                for (i in records.indices) {
                    // The !! throws if any entry has no habitsEntity; the same holds in modes 0, 1
                    // and 2.
                    val habitsEntity = records[i].habitsEntity!!
                    // Mode 1 keeps habits with status 0 that CommonUtils.isHabitActiveAt reports
                    // active at the current time.
                    if (habitsEntity.habits_status == 0 && CommonUtils.isHabitActiveAt(
                            short_cycle_log, habitsEntity
                        )
                    ) {
                        temp.add(records[i])
                    }
                }
                filteredRecords.addAll(temp)
            }

            2 -> {
                val temp: MutableList<HabitWithRecordEntity> = ArrayList()
                for (j in records.indices) {
                    // Mode 2 keeps status 1 or 2 only.
                    if (records[j].habitsEntity!!.habits_status == 1 || records[j].habitsEntity!!.habits_status == 2) {
                        temp.add(records[j])
                    }
                }
                filteredRecords.addAll(temp)
            }

            0 -> {
                val showHabitsList: MutableList<HabitWithRecordEntity> = ArrayList()
                val short_cycle_log = System.currentTimeMillis()
                for (j in records.indices) {
                    val habitsEntity = records[j].habitsEntity!!
                    Log.i("lucatime1", "habitsEntity:" + habitsEntity)
                    if (habitsEntity.habits_status == 0 && CommonUtils.isHabitActiveAt(
                            short_cycle_log, habitsEntity
                        )
                    ) {
                        val when_show_in_week = habitsEntity.getWhen_show_in_week()
                        val nowDate = Date()
                        val instance = DateUtils.newCalendar()
                        instance.setTime(nowDate)
                        // DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so after subtracting
                        // 1 Monday is 1 and Sunday is 0, which is remapped below.
                        val currentDayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1
                        //星期天，顺位索引是7
                        val todayDayOfWeekPositionIndex =
                            if (currentDayOfWeek == 0) 7 else currentDayOfWeek
                        if(when_show_in_week != null) {
                            if (when_show_in_week.isNotEmpty()) {
                                // This is a substring test: on a Sunday a when_show_in_week of
                                // "1,3,7" contains "7" and the habit shows; a null or empty value
                                // hides it.
                                if (when_show_in_week.contains("" + todayDayOfWeekPositionIndex)) {
                                    showHabitsList.add(
                                        records[j]
                                    )
                                }
                            }
                        }

                    }
                }
                filteredRecords.addAll(showHabitsList)
            }

            else -> {
                val temp: MutableList<HabitWithRecordEntity> = ArrayList()
                for (j in records.indices) {
                    temp.add(records[j])
                }
                filteredRecords.addAll(temp)
            }
        }

        LogUtils.logWithThread("lucatime1", "开始准备组装数据...已筛选出要展示的习惯 个数:" + filteredRecords.size)

        //准备其他信息
        LogUtils.logWithThread("lucatime1", "开始准备组装数据...已装载周期数")
        // Every group is loaded, not only the groups of the kept habits.
        val periodEntities =
            HabitsDataBase.getDatabase().groupDao()
                .getAllGroups()

        LogUtils.logWithThread(
            "lucatime1",
            "showMode:" + showMode + " isShowFinishedPlanStatus:" + showFinishedPlans
        )
        // 最后组装数据
        val data = if (showMode != 2 && !showFinishedPlans) {
            for(i in filteredRecords) {
                i.getHadRecordedNumInUnit();
            }
            // 情况2：你要展示的是非已完成且用户不想看到已完成的数据：[该情况下，数量取决于显示原则]
            val newTemp = ArrayList<HabitWithRecordEntity>()
            for (i in filteredRecords){
                val habitsEntity = i.habitsEntity
                val repeatUnit = habitsEntity!!.getRepeat_unit()
                // Repeat unit 4 is never hidden. Other habits without extra records allowed are
                // hidden once the count reaches the goal: 3 recorded against a goal of 3 hides the
                // habit, while 2 keeps it. A null goal throws.
                if (!(repeatUnit != null && repeatUnit == 4)) {
                    //没有允许额外打卡，并且打卡数量已达到周期目标的项目，都不需要再显示
                    if (!habitsEntity.isExtraRecordAllowed) {
                        if (i.getHadRecordedNumInUnit() >= habitsEntity.getRecord_count_in_unit_time()!!) {
                            continue
                        }
                    }
                }
                newTemp.add(i)
            }

            LogUtils.logWithThread("lucatime1","剩组装组了")
            GroupedHabitList(
                newTemp,
                periodEntities,
                includeExtra
            )
        } else {
            //情况2：你要展示的是非已完成且用户想看到已完成的数据和或者要展示的是已完成的数据：[该情况下，数量是全部任务]
            for(i in filteredRecords) {
                i.getHadRecordedNumInUnit()
            }
            LogUtils.logWithThread("lucatime1","剩组装组了")
            GroupedHabitList(
                filteredRecords,
                periodEntities,
                includeExtra
            )
        }
        LogUtils.logWithThread("lucatime1","数据组装完了")
        // The cache is set before live data and callback fire, so an observer reading cachedResult
        // sees this same result.
        HabitsWidgetCache.cachedResult = data
        HabitsWidgetCache.habitsLiveData.i(data)
        callback.invoke(data)
        LogUtils.logWithThread("lucatime1","数据组装完了，发送通知了")
    }
}
