/*
 * Tracks timed tasks in memory (taskCache) and mirrors each one into "task_prefs" as a
 * "start_elapsed_status_duration" string under the same buildKey key. resumeTask hands off to
 * TaskAction kind 0, which fills the cache and schedules pendingAlarm. pauseTask folds running
 * time into elapsedMs and zeroes the start. completeTask and cancelTask mark or drop the record.
 * getTimeTaskState derives the remaining time and can switch a task to TASKING or COMPLETE as a
 * side effect. Pause, complete and cancel all cancel pendingAlarm through c_2.a_3, and pause and
 * resume also update the activities held in activityRefs.
 */
package timetask

import android.app.PendingIntent
import android.content.Context
import android.util.Log
import androidx.lifecycle.K_2
import app.helpers.AppUtils
import app.habits2.HabitsWidgetCache
import app.util.CallbackAction
import app.util.CallbackAdapter
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import taskstate.TaskStateInfo
import timer.TaskInfo
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object TaskTimer {
  /**
   * Keyed by buildKey, for example "timeTask_42_1"; the same key names the prefs entry.
   */
  val taskCache = ConcurrentHashMap<String, TaskInfo>()

  // 定义一个成员变量来跟踪PendingIntent
  var pendingAlarm: PendingIntent? = null
  val resumedEvents = K_2<TaskEntity>()
  val cancelledEvents = K_2<TaskEntity>()
  val pausedEvents = K_2<TaskEntity>()
  val completedEvents = K_2<TaskEntity>()
  /**
   * Entries are cast to TimeTaskActivity by pauseTask and TaskAction, so anything else placed here
   * makes those casts throw.
   */
  val activityRefs: ArrayList<Any> = ArrayList()


  /**
   * cancelledEvents is fed only when the task was cached. The prefs entry is removed and the alarm
   * cancelled in every case.
   */
  fun cancelTask(taskEntity: TaskEntity) {
    val key = buildKey(taskEntity)
    Log.i("tasklog", "cancelTask  taskEntity:$taskEntity key:$key")
    if (taskCache.containsKey(key)) {
      taskCache.remove(key)
      cancelledEvents.i(taskEntity)
    }
    val preferences =
      HabitsApplication.instance.getSharedPreferences("task_prefs", Context.MODE_PRIVATE)
    // 获取编辑器实例
    val editor = preferences.edit()

    // 添加一条删除指令到编辑器
    editor.remove(key)

    // 提交更改到 SharedPreferences 文件中
    editor.commit()


    pendingAlarm?.let { existingAlarm ->
      // 从之前记录的PendingIntent取消之前的闹钟
      c_2.a_3?.cancel(existingAlarm)
    }


  }

  /**
   * With removeTask the task leaves the cache and prefs and the widget rebuild may run. Without it
   * the cached record is marked COMPLETE and persisted, and an uncached task gets neither.
   * shouldWidgetRefresh is ORed in, so an earlier true is never cleared.
   */
  fun completeTask(taskEntity: TaskEntity, removeTask: Boolean = false, shouldWidgetRefresh: Boolean = true) {

    val key = buildKey(taskEntity)
    if (taskCache.containsKey(key)) {

      Log.i("tasklog", "completeTask  taskEntity:$taskEntity key:$key")


      if (removeTask) {
        taskCache.remove(key)
      } else {
        val taskStateInfo = taskCache[key] // 将状态拿出来修改
        if (taskStateInfo != null) {
          taskStateInfo.updateStatus(TaskStatus.COMPLETE)
          taskStateInfo.shouldRefreshWidget = taskStateInfo.shouldRefreshWidget || shouldWidgetRefresh
          val key = buildKey(taskEntity)
          val taskStatueStr = buildPrefValue(
            taskStateInfo.timerStartTimeMs, taskStateInfo.elapsedMs, taskStateInfo.timerStatus.type,
            taskEntity.taskDuration
          )
          AppUtils.setSharedPrefString(
            HabitsApplication.instance,
            "task_prefs",
            key,
            taskStatueStr
          )

        }
      }
    }




    // The prefs entry is removed even when the task was not in the cache.
    if (removeTask) {
      val preferences = HabitsApplication.instance.getSharedPreferences(
        "task_prefs",
        Context.MODE_PRIVATE
      )
      val editor = preferences.edit()
      // 添加一条删除指令到编辑器
      editor.remove(key)
      // 提交更改到 SharedPreferences 文件中
      editor.commit()


      val callbackAction = CallbackAction(2, taskEntity)
      val cachedList = HabitsWidgetCache.cachedList
      if (cachedList != null) {
        // The widget is rebuilt only when a cached list already exists.
        // The data is assembled on the TaskQueue-0 thread; the pause that follows updates the open
        // timer screens, so it runs on the main thread.
        HabitsWidgetCache.assembleHabitData(HabitsWidgetCache.refreshSeq, HabitsWidgetCache.needsRefresh, true, true, cachedList, CallbackAdapter(24) { android.os.Handler(android.os.Looper.getMainLooper()).post { callbackAction() } })
      }

    }


    pendingAlarm?.let { existingAlarm ->
      // 从之前记录的PendingIntent取消之前的闹钟
      c_2.a_3?.cancel(existingAlarm)
    }
  }

  /**
   * context becomes paramActivity; it only reaches the notification path in TaskAction when it is
   * an Activity.
   */
  fun resumeTask(context: Context, taskEntity: TaskEntity) {
    val action = TaskAction(taskEntity, 0, context)
    Log.i("tasklog", "resumeTask：true")
    action()
  }




  /**
   * Joins the four values with "_", for example (0, 120000, 2, 600000) gives "0_120000_2_600000".
   */
  fun buildPrefValue(l: Long, l1: Long, i: Int, l2: Long): String {
    return "${l}_${l1}_${i}_${l2}"
  }

  /**
   * An unknown source index falls back to HABIT, and alreadyPausedDurationMs becomes elapsedMs.
   */
  fun createTimeTaskStatus(
    taskId: Long,
    taskSourceType: Int,
    taskPastDuration: Long,
    timerStartTimeMs: Long,
    timerState: TaskStatus,
    alreadyPausedDurationMs: Long
  ): TaskInfo {
    val timeTaskStatusBean = TaskInfo()
    timeTaskStatusBean.taskId = taskId
    timeTaskStatusBean.taskSourceType =
      TaskSourceType.fromSourceIndex(taskSourceType) ?: TaskSourceType.HABIT
    timeTaskStatusBean.taskDuration = taskPastDuration
    timeTaskStatusBean.timerStartTimeMs = timerStartTimeMs
    timeTaskStatusBean.elapsedMs = alreadyPausedDurationMs
    timeTaskStatusBean.updateStatus(timerState)

    return timeTaskStatusBean
  }

  /**
   * 根据给定的TaskEntity从SharedPreferences中加载任务状态。
   *
   * @param taskEntity 包含查找任务所需信息的TaskEntity对象
   * @return 返回构建好的TaskInfo对象，如果指定的任务状态在SharedPreferences中未找到则返回null
   */
  fun loadTaskStatusFromPrefs(taskEntity: TaskEntity): TaskInfo? {

    // 根据TaskEntity信息构造存储于SharedPreferences的任务状态key
    val taskStatusKey = buildKey(taskEntity)

    // A missing or empty string yields null and no TaskInfo.
    val prefString =
      AppUtils.getSharedPrefString(HabitsApplication.instance, "task_prefs", taskStatusKey)

    var parts: List<String>?
    if (prefString != null) {
      parts = if (prefString.isNotEmpty()) prefString.split("_") else null
    } else {
      parts = null
    }

    // A string with fewer than four parts throws IndexOutOfBoundsException, and a non-numeric part
    // throws NumberFormatException.
    if (parts != null && parts.isNotEmpty()) {

      val timerStartTimeMs = parts[0].toLong()
      val alreadyPausedDurationMs = parts[1].toLong()
      val timerState = parts[2].toInt()
      val taskPastDuration = parts[3].toLong()

      val timeTaskStatusBean = TaskInfo()
      timeTaskStatusBean.taskId = taskEntity.taskId
      // Unlike createTimeTaskStatus there is no HABIT fallback here: an unknown source index
      // throws.
      timeTaskStatusBean.taskSourceType = TaskSourceType.fromSourceIndex(taskEntity.taskType.sourceIndex)!!
      timeTaskStatusBean.taskDuration = taskPastDuration
      timeTaskStatusBean.timerStartTimeMs = timerStartTimeMs
      timeTaskStatusBean.elapsedMs = alreadyPausedDurationMs

      // Convert timerState to TaskStatus and set it to timeTaskStatusBean
      timeTaskStatusBean.timerStatus = TaskStatus.values().firstOrNull { it.type == timerState }!!
      return timeTaskStatusBean
    }
    return null
  }


  /**
   * For example, with duration 600000, elapsed 120000 and a start 30000 ms ago, the result is
   * 450000 ms TASKING. A paused task has start 0, so the remaining time stays at duration minus
   * elapsed. The cached record's status may change here, but prefs are not written.
   */
  fun getTimeTaskState(taskEntity: TaskEntity): TaskStateInfo {
    val taskStateInfo = getTaskStatus(taskEntity)
    if (taskStateInfo == null) {
      // Only the cache is consulted; a task that exists only in prefs reports NOTASK.
      return TaskStateInfo(TaskStatus.NOTASK, 0)
    }
    return if (taskStateInfo.timerStatus == TaskStatus.COMPLETE || taskStateInfo.timerStatus == TaskStatus.CANCEL) {
      TaskStateInfo(taskStateInfo.timerStatus, 0)
    } else {
      // 获取任务的开始定时时间和已运行时长
      val timerStartTimeMs = taskStateInfo.timerStartTimeMs
      val alreadyEndedDurationMs = taskStateInfo.elapsedMs
      // 获取当前系统时间
      val nowMsTime = System.currentTimeMillis()

      // 如果任务还没开始定时，则以当前时间为基准计算剩下的时长
      val effectiveStartTimeMs =
        if (taskStateInfo.timerStartTimeMs == 0L || taskStateInfo.timerStartTimeMs == -1L) nowMsTime else timerStartTimeMs

      // 计算剩余时长
      val remainingDurationMs =
        (taskEntity.taskDuration - alreadyEndedDurationMs) - (nowMsTime - effectiveStartTimeMs)

      // 如果剩余时长大于0，表示任务还在进行中
      if (remainingDurationMs > 0) {
        // PAUSE is kept as is; any other unfinished status, NOTASK included, is switched to
        // TASKING.
        if (taskStateInfo.timerStatus == TaskStatus.PAUSE) {
          TaskStateInfo(taskStateInfo.timerStatus, remainingDurationMs)
        } else {
          taskStateInfo.updateStatus(TaskStatus.TASKING)
          TaskStateInfo(TaskStatus.TASKING, remainingDurationMs)
        }

      } else {
        // 任务已经到达或超过其总持续时间，标记为已完成
        taskStateInfo.updateStatus(TaskStatus.COMPLETE)
        // A task that runs out is completed in memory only, and its prefs entry keeps the old
        // status.
        taskStateInfo.shouldRefreshWidget = false
        TaskStateInfo(TaskStatus.COMPLETE, 0)
      }
    }
  }

  /**
   * Reads only the cache and never falls back to prefs.
   */
  fun getTaskStatus(taskEntity: TaskEntity): TaskInfo? {
    val key = buildKey(taskEntity)
    return taskCache.get(key)
  }

  /**
   * Tasks with the same id from different sources get different keys.
   */
  fun buildKey(taskEntity: TaskEntity): String {
    return "timeTask_" + taskEntity.taskId + "_" + taskEntity.taskType.sourceIndex
  }

  /**
   * For example, elapsed 120000 with a start 30000 ms ago stores "0_150000_<PAUSE type>_duration".
   * An uncached task leaves prefs untouched, but the alarm cancel, pausedEvents and activity
   * updates still run.
   */
  fun pauseTask(taskEntity: TaskEntity) {

    val taskStateInfo = getTaskStatus(taskEntity)
    if (taskStateInfo != null) {

      // 获取定时器已运行的时间（毫秒）
      val nowMsTime = System.currentTimeMillis()
      val timerStartTimeMs = taskStateInfo.timerStartTimeMs // 获取开始时间
      // A start of 0 or -1 means the task is already paused, so a second pause adds no time.
      val checkNotTimeout = timerStartTimeMs == 0L || timerStartTimeMs == -1L
      val alreadyRunMs =
        if (checkNotTimeout) 0L else nowMsTime - timerStartTimeMs// 计算已运行时间
      val oldAlreadyEndedMs = taskStateInfo.elapsedMs
      val currentAlreadyEndedMs = (oldAlreadyEndedMs + alreadyRunMs)
      val pauseTaskEndedMs =
        buildPrefValue(
          0L,
          currentAlreadyEndedMs,
          (TaskStatus.PAUSE).type,
          taskEntity.taskDuration
        )

      AppUtils.setSharedPrefString(
        HabitsApplication.instance,
        "task_prefs",
        buildKey(taskEntity = taskEntity),
        pauseTaskEndedMs
      )

      //状态更新
      taskStateInfo.timerStartTimeMs = 0L
      taskStateInfo.elapsedMs = currentAlreadyEndedMs
      // Set directly rather than through updateStatus, matching loadTaskStatusFromPrefs.
      taskStateInfo.timerStatus = TaskStatus.PAUSE
    }


    if (pendingAlarm != null) {

      // pendingAlarm is cancelled but not set to null, so later calls cancel the same
      // PendingIntent again.
      pendingAlarm?.let { existingAlarm ->
        // 从之前记录的PendingIntent取消之前的闹钟
        c_2.a_3?.cancel(existingAlarm)
      }
    }

    pausedEvents.i(taskEntity)


    // Every entry must be a TimeTaskActivity, or the cast throws.
    activityRefs.forEach { ref ->
      with(ref as TimeTaskActivity) {
        viewModel?.isTasking?.set(false)
        this.updateStatusText(TaskStatus.PAUSE)
      }
    }

  }


}
