/*
 * Runs one of four actions, chosen by kind, when invoked. Kind 0 resumes a timed task: it restores
 * the task's TaskInfo from TaskTimer.taskCache, from "task_prefs" or as a new record, marks it
 * TASKING and persists it. It then schedules one exact alarm for the remaining time and updates
 * every activity in TaskTimer.activityRefs. Kind 1 restarts the timer of a live TimeTaskActivity
 * unless the task is already TASKING, going through TaskTimer.resumeTask. Kind 2 calls
 * HomeNavigator.prepareReturnHome, and any other kind may show a target dialog. State is shared
 * through TaskTimer and through c_2.a_3, which holds the AlarmManager that later cancels
 * TaskTimer.pendingAlarm.
 */
package timetask

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import app.helpers.AppUtils
import app.habits.dao.UiUtils
import app.reward.ShowTargetDialogLambda
import app.util.SystemServices
import B8.A_2
import G.S_2
import event.RecordedEvent
import app.util3.AppUtils as HomeNavigator
import timer.TaskInfo
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.TimeTaskAlarmReceiver
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import java.util.Calendar
import androidx.fragment.app.Fragment as G_2

/**
 * paramAny and paramActivity carry different types per kind, and invoke casts them without checks,
 * so a wrong pairing throws ClassCastException.
 */
class TaskAction: () -> Any {
  val kind: Int
  val paramActivity: Any?
  val paramAny: Any?

  constructor(any: Any?, type: Int, activity: Any?) {
    this.kind = type
    this.paramAny = any
    this.paramActivity = activity
  }
  /**
   * Always builds the kind 1 action, the one that restarts the activity's own timer.
   */
  constructor(activity: TimeTaskActivity,taskEntity: TaskEntity){
    this.kind = 1
    this.paramActivity = activity
    this.paramAny = taskEntity
  }

  override fun invoke(): Any {
    when (kind) {
      0 -> {
        // Kind 0 requires paramAny to be a TaskEntity; paramActivity may be any Context or null.
        val taskEntity = (paramAny as TaskEntity)
        Log.i("tasklog", "resumeTask  taskEntity:$taskEntity")
        Log.i("tasklog", "resumeTask***********************************")
        val key = TaskTimer.buildKey(taskEntity)
        // The lookup goes memory first, then prefs, then a new record, so a state kept by a
        // running process wins over the persisted copy.
        var taskStateInfo: TaskInfo? = TaskTimer.getTaskStatus(taskEntity)

        /**
         * 若内存的任务状态实体类不存在，则尝试从本地去读取状态，若读不到再创建；
         */
        if (taskStateInfo == null) {
          Log.i("tasklog","如果内存中没有，从本地pref中读")
          taskStateInfo = TaskTimer.loadTaskStatusFromPrefs(taskEntity)
          if (taskStateInfo == null) {
            Log.i("tasklog","如果本地pref中没有 重新创建")
            val nowMsTime = System.currentTimeMillis()
            // A new record starts with 0 ms elapsed, so the full taskDuration remains.
            taskStateInfo = TaskTimer.createTimeTaskStatus(
              taskId = taskEntity.taskId,
              taskSourceType = taskEntity.taskType.sourceIndex,
              taskPastDuration = taskEntity.taskDuration,
              timerStartTimeMs = nowMsTime,
              timerState = TaskStatus.TASKING,
              alreadyPausedDurationMs = 0
            )

          }
          Log.i("tasklog", "timeTaskStatusBean：$taskStateInfo")
          /**
           * 从本地读或重新生成添加的任务，都要往内存中添加一下，并将任务状态设置为进行中
           */
          val key = TaskTimer.buildKey(taskEntity)

          Log.i("tasklog","从本地读或重新生成添加的任务，都要往内存中添加一下，并将任务状态设置为进行中")
          // Caching the record here lets getTaskStatus and getTimeTaskState find it for the rest
          // of this call and for later ones.
          TaskTimer.taskCache[key] = taskStateInfo

        }
        /**
         * 改变任务状态，定时器启动时间为现在
         */
        taskStateInfo.timerStartTimeMs = System.currentTimeMillis()
        // Resetting the start to now while elapsedMs keeps earlier run time makes the remaining
        // time duration minus elapsed. For example, 600000 − 120000 = 480000 ms.
        taskStateInfo.updateStatus(TaskStatus.TASKING)

        /**
         * 提交写入到本地的内容
         */
        taskStateInfo.shouldRefreshWidget = false
        // Uses the same "start_elapsed_status_duration" layout that
        // TaskTimer.loadTaskStatusFromPrefs splits on "_".
        val taskStatueStr = TaskTimer.buildPrefValue(
          taskStateInfo.timerStartTimeMs, taskStateInfo.elapsedMs, taskStateInfo.timerStatus.type,
          taskEntity.taskDuration
        )
        AppUtils.setSharedPrefString(
          HabitsApplication.instance,
          "task_prefs",
          key,
          taskStatueStr
        )


        /**
         * 重置闹钟广播接收器中记录的该任务
         */
        TimeTaskAlarmReceiver.pendingTasks.remove("${taskEntity.taskType.sourceIndex}_${taskEntity.taskId}")
        //  有可能在此之前已经激活了闹钟，将其取消
        TaskTimer.pendingAlarm?.let { existingAlarm ->
          // 从之前记录的PendingIntent取消之前的闹钟
          c_2.a_3?.cancel(existingAlarm)
        }

        // Because the start was just reset, remainingMs is about duration minus elapsed. If
        // elapsed already reaches the duration, this call marks the task COMPLETE and returns 0,
        // so the alarm fires at once.
        val remainingTime = TaskTimer.getTimeTaskState(taskEntity)

        val context = HabitsApplication.instance
        // Stored globally so that pauseTask, completeTask and cancelTask can later cancel
        // pendingAlarm through the same AlarmManager.
        c_2.a_3 =
          context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        /**
         * 创建定时器
         */
        val calendar = Calendar.getInstance().apply {
          timeInMillis = System.currentTimeMillis()
        }
        // 创建Intent指向BroadcastReceiver
        val intent = Intent(
          context,
          TimeTaskAlarmReceiver::class.java
        ).apply {
          // The receiver gets the task's name, icon, id and source index as extras.
          action = "com.peldelin.todolist.plan.wish.timetask.alarm_action_code"
          putExtra("TASK_TITLE", taskEntity.taskName)
          putExtra("TASK_ICONPATH", taskEntity.withoutPreStrIcon)
          putExtra("TASK_ID", taskEntity.taskId)
          putExtra("TASK_TYPE", taskEntity.taskType.sourceIndex)
        }

        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. A resume for another task therefore replaces the earlier task's alarm rather
        // than adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
          HabitsApplication.instance, 1025, intent,
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
          } else {
            PendingIntent.FLAG_UPDATE_CURRENT
          }
        )
        // From Android 12 exact alarms may be refused; in that case no alarm is scheduled at all.
        val canSet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          c_2.a_3?.canScheduleExactAlarms() ?: false
        } else {
          true
        }
        // 安排闹钟
        if (canSet) {


          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            c_2.a_3?.let {
              // Trigger time is now plus remainingMs, for example now + 480000 ms.
              SystemServices.scheduleExactAlarm(
                it,
                calendar.timeInMillis + remainingTime.remainingMs, pendingIntent
              )
            }
          } else {
            c_2.a_3?.setExact(
              AlarmManager.RTC_WAKEUP,
              calendar.timeInMillis + remainingTime.remainingMs, pendingIntent
            )
          }
        }
        // Null when nothing was scheduled, so later cancels have nothing to act on.
        TaskTimer.pendingAlarm = if (canSet) pendingIntent else null

        TaskTimer.completedEvents.i(taskEntity)

        // Only an Activity context can start the foreground notification. It also needs
        // UiUtils.displayTimeTaskNotification and the S_2 check to pass.
        val activity = (paramActivity as Context?) as? Activity

        activity?.takeIf { UiUtils.displayTimeTaskNotification }?.takeIf {
          if (!S_2(it).a()) {
            return@takeIf false
          } else {
            return@takeIf true
          }
        }?.let {
          Log.i("TaskNotificationService","TimeTaskNotificationService.startForegroundService(it, taskEntity)***********************************")
          c_2.L(
            it,
            taskEntity
          )
        }
        //通知所有的参与者更新状态

        val activityRefs = TaskTimer.activityRefs
        // Every entry must be a TimeTaskActivity, or the cast throws.
        activityRefs.forEach { ref ->
          with(ref as TimeTaskActivity) {
            viewModel?.isTasking?.set(true)
            this.updateStatusText(TaskStatus.TASKING)
          }
        }
      }
      1 -> {
        // Kind 1 skips all work when the activity is finishing, destroyed or changing
        // configuration.
        val activity = paramActivity as TimeTaskActivity
        // 检查Activity是否还在运作
        if (!activity.isFinishing && !activity.isDestroyed && !activity.isChangingConfigurations) {
          // Activity 仍在活动状态
          activity.startPermissionPending = false
          activity.viewModel?.isTasking?.set(true)

          val taskState = TaskTimer.getTimeTaskState(paramAny as TaskEntity)
          // Only a task that is not already TASKING is restarted. The activity's timer is stopped
          // first, the task is resumed through kind 0, and then the timer is started again.
          if (taskState.status != TaskStatus.TASKING) {
            Log.i("tasklog", "开始")
            activity.stopTimer()
            TaskTimer.resumeTask(activity, paramAny)
            activity.startTimer()
          }
          activity.updateStatusText(TaskStatus.TASKING)


        }
      }
      2 -> {
        // Here paramAny carries the activity and paramActivity the RecordedEvent; a null activity
        // skips the call.
        val activity = paramAny as TimeTaskActivity?
        activity?.let {
          HomeNavigator.prepareReturnHome(
            it,
            (paramActivity as RecordedEvent).didCrossDayTimer
          )
        }

      }
      else -> {
        // Other kinds require paramActivity to be a Fragment and paramAny a FragmentManager.
        val viewLifecycle = androidx.lifecycle.Z_2.h(paramActivity as G_2)
        val fragmentManager = paramAny as androidx.fragment.app.FragmentManager
        // Shows the dialog only when the state is not saved and no fragment is tagged
        // "targetDialog", so repeated calls don't stack dialogs.
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag("targetDialog") == null) {
          A_2.m(viewLifecycle, null, null, { ShowTargetDialogLambda(fragmentManager, viewLifecycle).run() }, 3)
        }
      }
    }
    // Every kind returns Unit; callers use this only for its side effects.
    return Unit
  }

}
