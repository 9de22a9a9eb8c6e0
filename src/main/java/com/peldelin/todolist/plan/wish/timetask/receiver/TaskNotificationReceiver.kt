/*
 * Handles a task notification's pause broadcast by switching a timed task between paused and
 * running. The task arrives as a serializable extra and is logged. Only when the action string
 * matches and an entity was read does it ask TaskTimer for the task's current state, then call
 * resumeTask or pauseTask.
 */
package com.peldelin.todolist.plan.wish.timetask.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.util.Log
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import taskstate.TaskStateInfo
import timetask.TaskTimer

@SuppressLint("LongLogTag")
class TaskNotificationReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // 获取 Intent 中的自定义 Action
        val action = intent.action
        Log.i("tasklog","TaskNotificationReceiver  onReceive action:${action}")

        // Stays null when the extra is missing, holds another type, or cannot be deserialized, and
        // the broadcast is then only logged.
        var taskEntity: TaskEntity? = null
        try {
            val extra = intent.getSerializableExtra("TASK_ENTITY")
            // The as? cast gives null instead of throwing when the extra is not a TaskEntity.
            taskEntity = extra as? TaskEntity
        } catch (ex: BadParcelableException) {
            Log.w("TaskNotificationReceiver", "TaskNotificationReceiver failed to read task entity extra", ex)
        } catch (ex: RuntimeException) {
            Log.w("TaskNotificationReceiver", "TaskNotificationReceiver failed to read task entity extra", ex)
        }
        val taskId = taskEntity?.taskId
        val taskType = taskEntity?.taskType
        val dura = taskEntity?.taskDuration
        val taskName = taskEntity?.taskName
        Log.i("tasklog","TaskNotificationReceiver  onReceive taskEntity id:${taskId} type:${taskType} dura:${dura}  name:${taskName}")

        // Any other action, or a null entity, ends here with only the logs.
        if ("task_notification_action_pause" == action && taskEntity != null) {
            val taskStateInfo: TaskStateInfo = TaskTimer.getTimeTaskState(taskEntity)
            // 已暂停则恢复，计时中则暂停
            if (taskStateInfo.status == TaskStatus.PAUSE) {
                TaskTimer.resumeTask(context, taskEntity)
            } else if (taskStateInfo.status == TaskStatus.TASKING) {
                TaskTimer.pauseTask(taskEntity)
            }
        }
    }
}
