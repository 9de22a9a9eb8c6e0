/*
 * Picks, from the in-memory timer task cache, the task that should be shown first. Only cache
 * entries with status COMPLETE or TASKING are considered. Each one is resolved to its habit or
 * wish entity and wrapped as a candidate with its status and record time. The candidates are
 * sorted with a chained TaskComparator ending in a PriorityKeyFactory key. The first candidate's
 * entity is returned, or null when none remain, and the time taken is logged.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.os.SystemClock
import android.util.Log
import app.sync.PendingTimerTaskCandidate
import app.sync.TaskComparator
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import kotlinx.coroutines.CoroutineScope
import priority.PriorityKeyFactory
import timetask.TaskTimer

/**
 * Has no fields; queryTimerTask builds a fresh instance for each call.
 */
class HighestPriorityTaskFinder {

    /**
     * 获取当前最高优先级待办任务（只包含已完成和进行中的）
     *
     * 返回：当前优先级最高的一条待办任务，若无则为 null。
     */
    val find: suspend CoroutineScope.() -> TaskEntity? = {
        val activity = TimeTaskActivity.instance
        val traceStartTime = SystemClock.elapsedRealtime()
        // 只取完成或者进行中两种状态的任务
        var pendingTimerTaskList = TaskTimer.taskCache.values.filter {
            it.status == TaskStatus.COMPLETE || it.status == TaskStatus.TASKING
        }.mapNotNull { taskInfo ->
            val m_recordTime = taskInfo.recordTime
            // HABIT entries are looked up among habits. Every other source type is looked up as a
            // wish and cast to TaskEntity, and only the first row of either lookup is used.
            val taskEntity = when (taskInfo.sourceType) {
                TaskSourceType.HABIT -> HabitsDataBase.getInstance().habitsDao()
                    .getHabitById(taskInfo.sourceId)
                    .firstOrNull()
                else -> HabitsDataBase.getInstance().wishDao()
                    .getWishById(taskInfo.sourceId)
                    .firstOrNull() as TaskEntity?
            }
            // An entry whose source row no longer exists yields null, which mapNotNull drops, so
            // stale cache entries never reach the sort.
            if (taskEntity != null) {
                PendingTimerTaskCandidate(
                    taskEntity = taskEntity,
                    taskStatus = taskInfo.status,
                    taskStartTime = m_recordTime
                )
            } else {
                null
            }
        }
        pendingTimerTaskList = pendingTimerTaskList
            .sortedWith(TaskComparator(0, TaskComparator(1, PriorityKeyFactory(5))))
        val result = pendingTimerTaskList
            .firstOrNull()
            ?.taskEntity
        val costTime = SystemClock.elapsedRealtime() - traceStartTime
        Log.i(
            "LP_DELAY_TRACE",
            "TimeTaskActivity.findHighestPriorityPendingTimerTask taskInfoCount=${TaskTimer.taskCache.size} hasResult=${result != null} resultTaskId=${result?.taskId} cost=${costTime}ms"
        )
        result
    }

}

/** The pending timer task that should take the screen when the app comes to the foreground. */
internal suspend fun CoroutineScope.queryTimerTask(): TaskEntity? = HighestPriorityTaskFinder().find(this)
