/*
 * Keeps one ongoing custom notification per timed task while this foreground service runs.
 * onStartCommand reads a TaskEntity from the intent, builds the channel, the builder and the
 * RemoteViews, and stores them in a TaskController in the static controllers map under the task's
 * notice id. It then promotes the service to the foreground and starts a thread driven by a
 * TaskPollState. updateNotification takes a status for a task: a running or paused task is redrawn
 * and re-posted, and any other status cancels the notification, removes the controller and leaves
 * the foreground. onDestroy unregisters the screen receiver, cancels notifications, clears the
 * controllers and recycles the cached icon bitmaps.
 */
package com.peldelin.todolist.plan.wish.timetask.notification

import taskstate.TaskStateInfo
import notify.NotificationChecker
import receiver.PlaceholderBuilder
import app.polling.TaskPollState
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.helpers.AppUtils
import app.lifecycle.DispatchTask
import app.adapter.CalendarUtils
import app.util.DateUtils
import app.util.NotificationHelper
import app.util.PlatformCompat
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.TimeTaskAlarmReceiver
import com.peldelin.todolist.plan.wish.timetask.receiver.TaskNotificationReceiver
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import timetask.TaskTimer
import controller.TaskController
import notice.NoticeIdHelper
import timer.TaskInfo

/**
 * Deprecation warnings are suppressed because the class calls getSerializableExtra(String),
 * stopForeground(Boolean) and pre-channel builder setters such as setPriority, setSound and
 * setLights.
 */
@Suppress("DEPRECATION")
class TimeTaskNotificationService : Service() {

    /**
     * Button labels for tv_pause_completed. buildRemoteView loads them from string resources on
     * its first call and then keeps them for the life of the service instance.
     */
    var pauseText: String? = null
    var resumeText: String? = null

    var updateTime: Long = 0L

    /** When the polling thread first updated the notification; 0 before that. */
    var firstNotifyMillis: Long = 0L

    var remainingTimePrefix: String = "Remaining time: " // 默认值，会在 onCreate 中更新为本地化值

    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    var screenReceiver: PlaceholderBuilder? = null

    /**
     * On API 26 and later the channel is created with this id on every accepted start, and the
     * builder is always given the same id string.
     */
    val channelId = "fun_habit_task_channel_id"
    val channelName = "fun_habit_task_channel_name"

    /**
     * Icon bitmaps keyed by notice id, at most one per task. When buildRemoteView rebuilds a
     * task's views it recycles and replaces that task's entry, and onDestroy recycles every entry.
     */
    val bitmapCache = ConcurrentHashMap<Int, Bitmap>()

    companion object {
        @JvmField
        var activity: Activity? = null

        // One TaskController per live notification, keyed by notice id. It is a ConcurrentHashMap
        // because entries are added and removed by service calls while the polling thread reads
        // them.
        @JvmField
        val controllers: ConcurrentHashMap<Int, TaskController> =
            ConcurrentHashMap()

        /** The polling thread reads the screen and the controllers under these names. */
        @JvmStatic
        var currentActivity: Activity?
            get() = activity
            set(value) {
                activity = value
            }

        // This is the same map object as controllers under a second name, so changes made through
        // either name are seen by both.
        @JvmStatic
        val activeNotifications: ConcurrentHashMap<Int, TaskController>
            get() = controllers

        @JvmStatic
        fun getController(taskEntity: TaskEntity): TaskController? {
            // The notice id is taskId * 100 + 76 for HABIT tasks and taskId * 100 + 77 for the
            // others, so task 12 gives 1276 or 1277. The value is narrowed with toInt, so ids
            // above about 21474836 wrap. updateNotification and buildRemoteView repeat the same
            // formula.
            val noticeId =
                if (taskEntity.taskType == TaskSourceType.HABIT) (taskEntity.taskId * 100 + 76).toInt() else (
                    taskEntity.taskId * 100 + 77
                    ).toInt()
            // Returns null when no controller was stored for the task, and updateNotification then
            // does nothing at all.
            if (controllers.containsKey(noticeId)) {
                return controllers[noticeId]
            }
            return null
        }

        // Applies a task state to the task's notification. It needs a controller to exist already,
        // and it reuses that controller's builder.
        @JvmStatic
        fun updateNotification(
            service: TimeTaskNotificationService,
            taskEntity: TaskEntity,
            taskStatusInfo: TaskStateInfo
        ) {
            val title: String = taskEntity.taskName
            val controller: TaskController? = getController(taskEntity)
            Log.i(
                "TaskNotificationService",
                "updateNotification  title:" + title + "  taskEntity:" + taskEntity + " taskStatusInfo:" + taskStatusInfo + " controller:" + controller
            )

            if (controller != null) {
                val taskStatus: TaskStatus = taskStatusInfo.status

                val notificationBuilder: NotificationCompat.Builder = controller.builder
                val remainingTime: Long = taskStatusInfo.time
                // TASKING and PAUSE both redraw the views and re-post under the same id. Only
                // isTasking differs between them, and it picks the pause or the resume label.
                // Because of setOnlyAlertOnce(true), re-posting does not alert again.
                if (taskStatus == TaskStatus.TASKING) {
                    val lastText: String = service.formatRemainingTime(remainingTime)
                    service.buildRemoteView(controller.builder, title, lastText, taskEntity, true)
                    val notifyId = if (taskEntity.taskType == TaskSourceType.HABIT)
                        (taskEntity.taskId * 100 + 76).toInt() else (taskEntity.taskId * 100 + 77).toInt()
                    Log.i("TaskNotificationService", "notifyId:$notifyId")
                    val noticeChecker: NotificationChecker = NotificationChecker(service)
                    noticeChecker.notify(notifyId, notificationBuilder.build())
                } else if (taskStatus == TaskStatus.PAUSE) {
                    val lastText: String = service.formatRemainingTime(remainingTime)
                    service.buildRemoteView(controller.builder, title, lastText, taskEntity, false)
                    val notifyId = if (taskEntity.taskType == TaskSourceType.HABIT)
                        (taskEntity.taskId * 100 + 76).toInt() else (taskEntity.taskId * 100 + 77).toInt()
                    val noticeChecker: NotificationChecker = NotificationChecker(service)
                    noticeChecker.notify(notifyId, notificationBuilder.build())
                } else {
                    // Every status other than TASKING and PAUSE ends the notification. COMPLETE
                    // first records the completion.
                    val notifyId = if (taskEntity.taskType == TaskSourceType.HABIT)
                        (taskEntity.taskId * 100 + 76).toInt() else (taskEntity.taskId * 100 + 77).toInt()
                    if (taskStatus == TaskStatus.COMPLETE) {
                        run {
                            val taskInfo: TaskInfo? =
                                TaskTimer.getTaskStatus(taskEntity)
                            // A missing TaskInfo counts as not finished. Example: a null TaskInfo
                            // gives isCompleted false, so the completion notification is shown and
                            // completeTask receives false.
                            val isCompleted: Boolean = taskInfo?.finished ?: false
                            if (!isCompleted) {
                                AppUtils.showTaskCompleteNotification(
                                    service,
                                    taskEntity.taskName,
                                    taskEntity.withoutPreStrIcon,
                                    taskEntity.taskType.sourceIndex,
                                    taskEntity.taskId
                                )
                            }
                            // Runs whether or not the timer had already finished the task, and is
                            // told which case applies.
                            TaskTimer.completeTask(taskEntity, isCompleted)
                        }
                    }
                    val mNotificationManager: NotificationManager? =
                        NotificationChecker(service).notificationManager
                    // Cancelled with a null tag, which matches posts made by id alone.
                    mNotificationManager!!.cancel(null, notifyId)
                    // Once the entry is removed, later updateNotification calls for this task find
                    // no controller and return without effect.
                    controllers.remove(notifyId)
                    Log.i(
                        "TaskNotificationService",
                        "updateNotification  else taskStatusInfo.taskStatus:" + taskStatus + " controllerSparseArray:" + controllers
                    )
                    // Leaves the foreground state of the whole service and removes its foreground
                    // notification.
                    service.stopForeground(true)
                }
            }
        }
    }

    /**
     * The service is only started, never bound, so binding yields no interface.
     */
    override fun onBind(intent: Intent): IBinder? {
        Log.i("TaskNotificationService", "TaskNotificationService onBind")
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The receiver handles screen on and off broadcasts, and its action fields are set to the
        // same two actions that the filter below matches.
        val receiver: PlaceholderBuilder = PlaceholderBuilder()
        receiver.screenOnAction = Intent.ACTION_SCREEN_ON
        receiver.screenOffAction = Intent.ACTION_SCREEN_OFF
        screenReceiver = receiver

        val filter: IntentFilter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)

        // onDestroy unregisters this receiver without a check, so this registration must happen
        // once per service instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationHelper.registerReceiverCompat(this, screenReceiver, filter)
        } else {
            registerReceiver(screenReceiver, filter)
        }
        Log.i("TaskNotificationService", "TaskNotificationService onCreate")

        // 初始化本地化字符串
        remainingTimePrefix =
            HabitsApplication.getContext().getString(R.string.format_remaining_time)
    }

    override fun onDestroy() {
        val TAG = "TaskNotificationService"
        Log.e(TAG, "onDestroy")

        // unregisterReceiver throws for a receiver that is not registered. onCreate always
        // registers this one first.
        unregisterReceiver(screenReceiver)

        stopForeground(true)
        val noticeChecker: NotificationChecker = NotificationChecker(this)
        // cancelAll clears every notification this app posted through that manager, including ones
        // that are not task notifications.
        noticeChecker.notificationManager.cancelAll()
        // Clearing the static map means a later start of the service does not find stale
        // controllers and treats every task as new.
        controllers.clear()

        // 清理 Bitmap 缓存
        for (bitmap in bitmapCache.values) {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        bitmapCache.clear()

        Log.i(TAG, "onDestroy 清理所有 Bitmap 缓存")

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system redelivers a null intent when it restarts a sticky service. Answering
        // START_NOT_STICKY here stops further restarts of that kind.
        if (intent == null) {
            return Service.START_NOT_STICKY
        }
        Log.i("TaskNotificationService", "TaskNotificationService onStartCommand")
        // Uses the same TASK_ENTITY key that buildRemoteView puts into its PendingIntent extras.
        val mTaskEntity: TaskEntity? =
            intent.getSerializableExtra("TASK_ENTITY") as TaskEntity?
        Log.i(
            "TaskNotificationService",
            "TaskNotificationService onStartCommand taskEntity:$mTaskEntity"
        )
        if (mTaskEntity != null) {
            val size: Int = controllers.size
            Log.i(
                "TaskNotificationService",
                "controllerSparseArray:" + controllers + "  size:" + size
            )
            // A second start for a task that already has a controller is ignored, so each task
            // gets a single notification and a single polling thread.
            if (controllers.get(NoticeIdHelper.noticeId(mTaskEntity)) != null) {
                Log.i("TaskNotificationService", "说明已经有了，那么就不处理这次了")
                return super.onStartCommand(intent, flags, startId)
            }
            Log.i(
                "TaskNotificationService",
                "说明还没有   getNoticeId(taskEntity):" + NoticeIdHelper.noticeId(mTaskEntity)
            )
            val mTaskPollState: TaskPollState = TaskPollState()
            val context: Context = HabitsApplication.getContext()

            Log.i("TaskNotificationService", "createNotificationObject")
            // Before API 26 no channel is created, but the same id is still handed to the builder,
            // which ignores channels on those versions.
            var channelIdTemp: String? = null
            val channelID: String = channelId
            val channelNAME: String = channelName
            Log.i("appnotify", "createNotificationChannel  channelID:$channelID  channelNAME:$channelNAME")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager: NotificationManager =
                    (context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)!!
                NotificationHelper.noOp()

                val channelCompat: NotificationChannel =
                    NotificationHelper.createChannelWithTitle(channelID, channelNAME)
                NotificationHelper.setPublicOnLockscreen(channelCompat)
                NotificationHelper.setSilent(channelCompat)
                notificationManager.createNotificationChannel(channelCompat)
                channelIdTemp = channelID
            }
            if (channelIdTemp == null) {
                channelIdTemp = channelID
            }
            // Ongoing and not auto-cancelled, so the user cannot swipe the notification away.
            // Priority 1 is PRIORITY_HIGH and visibility 1 is VISIBILITY_PUBLIC. A vibration
            // pattern of a single zero entry and a null sound keep the alerts quiet.
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(this, channelIdTemp)
            builder.setSmallIcon(R.drawable.timetask_icon_selected)
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            builder.setPriority(1)
            builder.setAutoCancel(false)
            builder.setOnlyAlertOnce(true)
            builder.setOngoing(true)
            builder.setVisibility(1)
            builder.setVibrate(longArrayOf(0L))
            builder.setSound(null)
            // Zero on and off times leave the show-lights flag cleared.
            builder.setLights(Color.TRANSPARENT, 0, 0)
            builder.setDefaults(8)

            // No controller exists yet for this task, so buildRemoteView always creates fresh
            // views here. The empty title and content leave the builder's content title and text
            // unset.
            val remoteView: RemoteViews =
                buildRemoteView(builder, "", "", mTaskEntity, true)

            // This is the age baseline for the 180000 ms reuse check in buildRemoteView.
            val storeTime: Long = System.currentTimeMillis()


            val mTaskController: TaskController =
                TaskController()
            mTaskController.entity = mTaskEntity
            mTaskController.pollState = mTaskPollState
            mTaskController.builder = builder
            mTaskController.views = remoteView
            mTaskController.timestamp = storeTime


            // The controller is stored before startForeground and before the thread starts, so it
            // is present when the first update arrives.
            controllers.put(NoticeIdHelper.noticeId(mTaskEntity), mTaskController)
            val mNotification: Notification = builder.build()
            Log.i("TaskNotificationService", "before startForeground")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                PlatformCompat.startForegroundCompat(
                    this,
                    NoticeIdHelper.noticeId(mTaskEntity),
                    mNotification
                )
            } else {
                startForeground(NoticeIdHelper.noticeId(mTaskEntity), mNotification)
            }
            Log.i("TaskNotificationService", "after startForeground")


            // M_2 is built from this service, the entity passed twice and 3. It is stored as the
            // poll state's result, next to the entity that the poll state also carries.
            val mTaskRunnable: M_2 =
                M_2(
                    this,
                    mTaskEntity,
                    mTaskEntity,
                    3
                )
            mTaskPollState.entity = mTaskEntity
            mTaskPollState.result = mTaskRunnable
            val taskTask: DispatchTask = DispatchTask(
                6, mTaskPollState
            )
            // A new plain thread is started for each accepted task. It is not stored in the
            // controller.
            val mThread: Thread = Thread(taskTask)
            mThread.start()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns the task's RemoteViews and also sets them on the builder when they are rebuilt.
     * Cached views are reused while they are under 180000 ms old. Example: with the controller
     * stamped at 0, a call at 120000 reuses the views, while a call at 200000 rebuilds them and
     * resets the stamp to the current time.
     */
    fun buildRemoteView(
        builder: NotificationCompat.Builder,
        title: String,
        content: String,
        taskEntity: TaskEntity,
        isTasking: Boolean
    ): RemoteViews {
        // The builder's title and text change only when at least one of the two strings is
        // non-empty. The first call, made with two empty strings, leaves them untouched.
        if (title.length > 0 || content.length > 0) {
            builder.setContentTitle(title)
            builder.setContentText(content)
        }

        val controller: TaskController? = getController(taskEntity)
        var resultView: RemoteViews? = null
        var needRecreate = false

        if (controller != null) {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - controller.timestamp

            if (elapsedTime > 180000) { // 3分钟(180000ms)
                needRecreate = true
                Log.i("TaskNotificationService", "buildRemoteView RemoteViews 已使用 " + elapsedTime / 1000 + "秒,需要重建")
            } else {
                resultView = controller.views
                Log.i("TaskNotificationService", "buildRemoteView 复用现有 RemoteViews,已使用 " + elapsedTime / 1000 + "秒")
            }
        }


        // resultView is still null here when there is no controller, and needRecreate is true only
        // for a controller whose views have aged out. In both cases the views are rebuilt.
        if (resultView == null || needRecreate) {
            Log.i("TaskNotificationService", "buildRemoteView 创建新的 RemoteViews")
            val notifyId1 = (if (taskEntity.taskType
                == TaskSourceType.HABIT
            ) taskEntity.taskId * 100 + 76 else
                taskEntity.taskId * 100 + 77).toInt()
            // The previous icon bitmap is recycled and its entry dropped before a new one is
            // loaded, so the cache never holds a recycled bitmap.
            val oldBitmap = bitmapCache[notifyId1]
            if (oldBitmap != null) {
                if (!oldBitmap.isRecycled) {
                    oldBitmap.recycle()
                    Log.i("TaskNotificationService", "buildRemoteView 回收旧的 Bitmap")
                }
                bitmapCache.remove(notifyId1)
            }
            resultView = RemoteViews(
                getPackageName(),
                R.layout.task_notification
            )

            // The stamp is reset only on a rebuild, so every rebuild starts a new three-minute
            // reuse window.
            if (controller != null) {
                controller.timestamp = System.currentTimeMillis()
            }

            var bitmap: Bitmap? = null
            try {
                // The asset named by withoutPreStrIcon is decoded and then drawn with an identity
                // matrix onto a new ARGB_8888 bitmap of the same size. The result is a copy in
                // that pixel format.
                val filename = taskEntity.withoutPreStrIcon
                val inputStream = HabitsApplication.getContext().getAssets().open(filename)
                val bitmapBase = inputStream.use { BitmapFactory.decodeStream(it) }
                bitmap = Bitmap.createBitmap(
                    bitmapBase.getWidth(),
                    bitmapBase.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                val matrix = Matrix()
                canvas.drawBitmap(bitmapBase, matrix, null)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // When the asset cannot be opened, bitmap stays null and the view falls back to the
            // ic_task drawable.
            if (bitmap != null && !bitmap.isRecycled) {
                resultView!!.setImageViewBitmap(R.id.icon_task, bitmap)
                val notifyId = (if (taskEntity.taskType
                    == TaskSourceType.HABIT
                ) taskEntity.taskId * 100 + 76 else
                    taskEntity.taskId * 100 + 77).toInt()
                bitmapCache.put(notifyId, bitmap)
            } else {
                resultView!!.setImageViewResource(R.id.icon_task, R.drawable.ic_task)
            }

            val intentClick =
                Intent(HabitsApplication.getContext(), TimeTaskActivity::class.java)
            intentClick.action = "task_notification_action_complete"
            val bundle1 = Bundle()
            bundle1.putSerializable("TASK_ENTITY", taskEntity)
            intentClick.putExtras(bundle1)
            // The request code is the notice id, so each task gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras with the current entity, and FLAG_IMMUTABLE
            // is added on API 23 and later.
            val pIntent: PendingIntent = PendingIntent.getActivity(
                HabitsApplication.getContext(),
                notifyId1,
                intentClick,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Tapping anywhere on the layout opens TimeTaskActivity with the ..._complete action
            // and the entity.
            resultView.setOnClickPendingIntent(R.id.big_root_layout, pIntent)

            val intent =
                Intent(HabitsApplication.getContext(), TaskNotificationReceiver::class.java)
            intent.action = "task_notification_action_pause"
            val bundle = Bundle()
            bundle.putSerializable("TASK_ENTITY", taskEntity)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val requestCode = (if (taskEntity.taskType
                == TaskSourceType.HABIT
            ) taskEntity.taskId * 100 + 76 else
                taskEntity.taskId * 100 + 77).toInt()
            // This uses the same request code as the activity intent above. Broadcast and activity
            // PendingIntents are separate kinds, so the two do not replace each other.
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                HabitsApplication.getContext(),
                requestCode,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The button sends the ..._pause action to TaskNotificationReceiver whichever label it
            // currently shows.
            resultView.setOnClickPendingIntent(R.id.tv_pause_completed, pendingIntent)

            resultView.setTextViewText(R.id.tv_title, title)
            resultView.setTextViewText(R.id.tv_detail, content)

            // The views go onto the builder only when they are rebuilt. The reuse branch edits the
            // views object held by the controller.
            builder.setCustomContentView(resultView)

            // 更新controller中的views
            if (controller != null) {
                controller.views = resultView
            }
        } else {
            resultView.setTextViewText(R.id.tv_title, title)
            resultView.setTextViewText(R.id.tv_detail, content)
        }


        // getString never returns null, so after these lines both labels are set and the null
        // checks below always pass.
        if (pauseText == null) {
            pauseText = getString(R.string.task_notification_action_pause)
        }
        if (resumeText == null) {
            resumeText = getString(R.string.task_notification_action_resume)
        }

        // While the task runs, the button shows the pause label. While it is paused, the button
        // shows the resume label.
        if (isTasking) {
            if (pauseText != null) {
                Log.i(
                    "TaskNotificationService",
                    "buildRemoteView  isTasking:" + isTasking + " 刷新为暂停 " + pauseText
                )
                // 复用已有的 resultView
                resultView!!.setTextViewText(R.id.tv_pause_completed, pauseText)
            }
        } else {
            if (resumeText != null) {
                Log.i(
                    "TaskNotificationService",
                    "buildRemoteView  isTasking:" + isTasking + " 刷新为恢复 " + resumeText
                )
                // 复用已有的 resultView
                resultView!!.setTextViewText(R.id.tv_pause_completed, resumeText)
            }
        }
        return resultView

    }

    /**
     * Puts the localized remainingTimePrefix, set in onCreate, in front of
     * DateUtils.formatDuration of the value. updateNotification uses the result as the detail
     * line.
     */
    fun formatRemainingTime(levalTime: Long): String {
        val levaltimeStr: String = DateUtils.formatDuration(levalTime)
        Log.i(
            "TaskNotificationService",
            "getLevalTimeStr levalTime:$levalTime  levaltimeStr:$levaltimeStr  剩余时间:$levaltimeStr"
        )
        return CalendarUtils.concat(
            remainingTimePrefix,
            levaltimeStr
        )
    }

}
