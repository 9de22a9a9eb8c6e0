/*
 * Runs the countdown screen for one wish or habit task that arrives in the launch intent, and
 * closes at once when that extra cannot be read. onCreate builds the binding and view model,
 * registers with TaskTimer.activityRefs and chooses a start path from the task's stored status. A
 * java.util.Timer with a TickTask drives the per-second updates, and refreshStatus turns
 * TaskTimer's state into the status text, progress ring and completion dialog. Starting a wish
 * goes through PendingTarget, which checks notification access and shows a guide dialog; its
 * pending flags are resolved in onResume, and two flags survive recreation through the saved
 * bundle.
 */
package com.peldelin.todolist.plan.wish.timetask.ui

import app.adapter.ActivityHost
import adapter.Interpolation
import analytics.Analytics
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.backup.BackupHelper
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.notification.TimeTaskNotificationService
import com.peldelin.todolist.plan.wish.timetask.ui.dialog.HabitTaskCompleteDialog
import com.peldelin.todolist.plan.wish.timetask.ui.dialog.WishTimeCompleteDialog
import com.peldelin.todolist.plan.wish.ui.theme.WaitProgressDialogFragment
import app.binding.TimerTaskBinding
import app.sync.TimeTaskCallback
import dialogstyle.AppUtils as AppUtils3
import guide.GuideButtonAction
import app.dialog2.TimeTaskGuideAction
import app.dialog2.TimeTaskGuideSection
import app.helpers.AppUtils
import androidx.core.view.WindowInsetsControllerCompat
import java.util.Timer
import notify.NotificationChecker
import per.goweii.layer.dialog.DialogLayer
import app.dialog2.DismissActionLambda
import app.timetask.actions.PendingTarget
import resources.ContextColors
import statusbar.applyImmersiveStatusBar
import sync.TaskCallback
import sync.TickTask
import timetask.TaskAction
import timetask.TaskStateListener
import timetask.TaskTimer
import app.ui.ItemView
import app.timetask.TimeTaskViewState
import windowcompat.disableStatusBarContrast

class TimeTaskActivity : ActivityHost(), TaskStateListener, ItemView {
    /**
     * Assigned only in startTimer, with a new TickTask on every call.
     */
    private lateinit var timerTask: TickTask
    /**
     * Set in onCreate after the task entity has been read, so it stays null when the activity
     * finishes early for lack of a task.
     */
    var viewModel: TimeTaskViewState? = null
    var taskEntity: TaskEntity? = null
    internal var binding: TimerTaskBinding? = null
    private lateinit var startPermissionCoordinator: PendingTarget
    /**
     * Set once the completion dialog has been shown or found already showing, so later COMPLETE
     * refreshes do not open it again.
     */
    private var congratulationShown = false
    /**
     * Saved across recreation; when true, onCreate skips the automatic permission request and
     * onResume retries it instead.
     */
    var startPermissionPending = false
    /**
     * Replaced in startTimer because a cancelled java.util.Timer cannot schedule again.
     */
    private var timer = Timer()
    /**
     * Index of the selected tab and the progress ring's display mode; only 0 or 1 is ever stored
     * here.
     */
    internal var timerDisplayMode = 1

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only while it still points at the same
         * activity, so a newer screen keeps its reference.
         */
        var instance: TimeTaskActivity? = null
        private const val SAVED_STATE_START_PERMISSION_PENDING = "start_permission_flow_pending"
        private const val SAVED_STATE_INITIAL_START_REQUESTED = "initial_start_requested"

        @JvmStatic
        fun lerp(fraction: Float, start: Float, end: Float): Float {
            // Passes end, start, fraction and start to Interpolation.scaleAndOffset in that order.
            return Interpolation.scaleAndOffset(end, start, fraction, start)
        }

        // Scales by the density and rounds to the nearest whole pixel.
        @JvmStatic
        fun toPixels(value: Float, density: Float): Int {
            // Adding 0.5 before truncation rounds half up: density 2.75 and value 10 give 27.5 +
            // 0.5 = 28.
            return (density * value + 0.5f).toInt()
        }

        /** Opens the timer screen of [taskEntity]. */
        @JvmStatic
        fun openTimeTask(context: android.content.Context, taskEntity: TaskEntity) {
            val intent = Intent(context, TimeTaskActivity::class.java)
            // A non-activity context has no task to launch into, so the new-task flag is needed
            // for startActivity to work from it.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The entity goes in under the same key that getTaskEntityFromIntent reads back.
            intent.putExtra("TASK_ENTITY", taskEntity)
            context.startActivity(intent)
        }

        /**
         * Returns null for a missing intent, a missing extra or an extra of another type; unparcel
         * failures are logged and also turn into null, and onCreate then finishes.
         */
        private fun getTaskEntityFromIntent(intent: Intent?): TaskEntity? {
            if (intent == null) return null
            return try {
                intent.getSerializableExtra("TASK_ENTITY") as? TaskEntity
            } catch (e: BadParcelableException) {
                Log.w("tasklog", "TimeTaskActivity failed to read task entity extra", e)
                null
            } catch (e: RuntimeException) {
                Log.w("tasklog", "TimeTaskActivity failed to read task entity extra", e)
                null
            }
        }
    }

    override fun getView(): View? {
        return binding?.rootLayout
    }

    override fun bindView(view: View?, activity: ActivityHost?) {
        // Passes the activity and view to c_2.G unchanged, with null as the third argument.
        c_2.G(activity, view, null)
    }

    override fun setListener2(activity: ActivityHost) {
        // Makes the status bar transparent and sets light status-bar icons only in day mode; the
        // same choice is applied three ways: the immersive helper, the compat controller and the
        // raw system UI flag on M and later.
        activity.window.statusBarColor = Color.TRANSPARENT
        val nightModeFlags =
            (resources.configuration.uiMode) and Configuration.UI_MODE_NIGHT_MASK
        // UI_MODE_NIGHT_YES counts as night; NO and UNDEFINED both leave shouldLightStatusBar
        // true.
        val isNightMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        val shouldLightStatusBar = !isNightMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.window.disableStatusBarContrast()
        }
        getView()?.let { rootView ->
            activity.applyImmersiveStatusBar(rootView, shouldLightStatusBar)
        }
        val window = activity.window
        // Falls back to the decor view when the binding has no root yet.
        val host = getView() ?: activity.window.decorView
        // The compat controller picks the implementation for the running API level.
        val controller = WindowInsetsControllerCompat(window, host)
        controller.isAppearanceLightStatusBars = shouldLightStatusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView: View? = activity.window.decorView
            if (decorView != null) {
                val systemUiVisibility = decorView.systemUiVisibility
                // Sets the flag in day mode and clears only that bit in night mode, keeping the
                // other visibility flags.
                decorView.systemUiVisibility = if (shouldLightStatusBar) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }

    fun handleBackPress() {
        BackupHelper.logWithThread("tasklog", "backCheck")
        // Without a task, back does nothing because this callback consumes the press.
        val entity = taskEntity ?: return
        val timeTaskStatus = TaskTimer.getTimeTaskState(entity)
        if (timeTaskStatus.taskStatus == TaskStatus.TASKING) {
            BackupHelper.logWithThread("tasklog", "timeTaskStatus.taskStatus == TaskStatus.TASKING")
            // While the countdown runs, leaving goes through f_2.J with a TaskCallback for this
            // task and a leave message picked by task type (wish or habit) instead of closing
            // directly.
            f_2.J(
                this,
                TaskCallback(entity, this),
                R.string.text_dialog_title_tips,
                R.string.text_dialog_subtitle,
                if (entity.taskType == TaskSourceType.WISH) R.string.text_time_tips_leave_all else R.string.text_time_tips_leave_habit,
                R.string.text_dialog_sure,
            )
        } else {
            BackupHelper.logWithThread("tasklog", "timeTaskStatus.taskStatus != TaskStatus.TASKING  ${timeTaskStatus.taskStatus}")
            // Any status other than TASKING closes the screen with no prompt.
            finish()
        }
    }

    fun dismissWaitAndFinish() {
        // Skipped during a configuration change or after state is saved, because fragment
        // transactions and finishing are not wanted then; onResume calls this again later.
        if (isChangingConfigurations || supportFragmentManager.isStateSaved) return
        val model = viewModel ?: return
        // The check-and-clear runs under the model's lock, so only one caller sees true and goes
        // on to dismiss and finish.
        synchronized(model) {
            if (model.waitDialogVisible.value != true) return
            model.waitDialogVisible.value = false
        }
        // The state is checked again because the dialog's dismiss is a fragment transaction and
        // must not run after state is saved.
        if (!supportFragmentManager.isStateSaved) {
            val fragment = supportFragmentManager.findFragmentByTag("WaitProgressDialogFragment")
            (fragment as? WaitProgressDialogFragment)?.dismiss()
        }
        if (isFinishing) return
        finish()
    }

    private fun handleCompleteNotificationAction() {
        // Runs only for intents carrying the complete action from the notification.
        if ("task_notification_action_complete" != intent.action) return
        val taskEntity = getTaskEntityFromIntent(intent) ?: return
        TaskTimer.completeTask(taskEntity, true)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The notification id depends on task type: a habit with taskId 5 gives 5 * 100 + 76 =
        // 576, a wish gives 577.
        val notificationId = if (taskEntity.taskType == TaskSourceType.HABIT) {
            taskEntity.taskId * 100 + 76
        } else {
            taskEntity.taskId * 100 + 77
        }
        notificationManager.cancel(notificationId.toInt())
        // Clearing the action makes a later call with the same intent return at the first check,
        // so the task is not completed twice.
        intent.action = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags let the timer screen appear over the lock screen, wake the display and keep
        // it on while open.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        )
        instance = this
        val coordinator = PendingTarget()
        coordinator.activity = this
        startPermissionCoordinator = coordinator
        // Restores the flag written in onSaveInstanceState; a fresh start reads false.
        startPermissionPending = savedInstanceState?.getBoolean(SAVED_STATE_START_PERMISSION_PENDING, false) ?: false

        val entity = getTaskEntityFromIntent(intent)
        taskEntity = entity
        if (entity == null) {
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(this, 2131558463)
        c_2.F(this, binding?.rootLayout, this, true)
        val model = M_2(this).r(TimeTaskViewState::class.java)
        viewModel = model
        // Carries the view model's initial-start marker across recreation together with the
        // permission flag.
        if (savedInstanceState?.getBoolean(SAVED_STATE_INITIAL_START_REQUESTED, false) == true) {
            model.initialStartRequested = true
        }
        // When the wait dialog flag turns true, the screen dismisses it and finishes through
        // dismissWaitAndFinish.
        viewModel?.waitDialogVisible?.observe(this) { visible ->
            if (visible == true) {
                dismissWaitAndFinish()
            }
        }

        binding?.setViewModel(viewModel)
        // The binding reports the icon taps through these events: cancel, finish now, start or
        // pause, and the timer settings.
        viewModel?.leftClickEvent?.observe(this) { TimeTaskCallback(this, 0).invoke(it) }
        viewModel?.rightClickEvent?.observe(this) { TimeTaskCallback(this, 6).invoke(it) }
        viewModel?.expandedEvent?.observe(this) { TimeTaskCallback(this, 5).invoke(it) }
        viewModel?.imageClickEvent?.observe(this) { TimeTaskCallback(this, 4).invoke(it) }
        binding?.progressRing?.setCenterTextColor(
            ContextColors.getColor(this, R.color.ti_jian_title)
        )

        val displayMode = AppUtils.getSharedPrefInt(
            this,
            "status",
            "timer_display_mode"
        )
        // Only a stored 0 selects mode 0; any other value, including a missing preference, becomes
        // 1.
        timerDisplayMode = if (displayMode == 0) 0 else 1
        binding?.progressRing?.setDisplayMode(timerDisplayMode)

        binding?.tabView?.let { tabView ->
            val labels = listOf(
                getString(R.string.text_full_time),
                getString(R.string.residual_time)
            )
            val trackColor = ContextColors.getColor(this, R.color.ti_jian_border_color)
            val glowColor = ContextColors.getColor(this, R.color.ti_jian_session_work)
            val selectedTextColor = ContextColors.getColor(this, 2131100725)
            val unselectedTextColor = ContextColors.getColor(this, R.color.ti_jian_session_shic_gray)
            tabView.trackColor = trackColor
            tabView.glowColor = glowColor
            tabView.unselectedTextColor = unselectedTextColor
            tabView.selectedTextColor = selectedTextColor
            tabView.updatePaints()
            tabView.updateIndicator()
            tabView.invalidate()
            tabView.setLabels(labels)
            tabView.setSelectedIndex(timerDisplayMode)
            // Tab taps update the field and the ring together, so both keep the same mode.
            tabView.setListener { index, _ ->
                timerDisplayMode = index
                binding?.progressRing?.setDisplayMode(index)
            }
            // Selects the tab again after layout, once the view can place its indicator.
            tabView.post {
                tabView.setSelectedIndex(timerDisplayMode)
            }
        }

        binding?.let { dataBinding ->
            dataBinding.rootLayout.post {
                val rootLayout = dataBinding.rootLayout
                val topInset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rootLayout.rootWindowInsets?.systemWindowInsetTop ?: 0
                } else {
                    0
                }
                rootLayout.setPadding(
                    rootLayout.paddingLeft,
                    rootLayout.paddingTop + topInset,
                    rootLayout.paddingRight,
                    rootLayout.paddingBottom,
                )
            }
        }

        onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }

        binding?.iconOne?.setOnClickListener {
            finish()
        }
        viewModel?.statusLiveData?.observe(this) {
            updateStatusText(null)
        }
        viewModel?.timeLiveData?.observe(this) {
            refreshStatus()
        }
        viewModel?.nameLiveData?.observe(this) { name ->
            binding?.timeText?.text = name
        }
        viewModel?.progressLiveData?.observe(this) { progress ->
            if (progress != null) {
                binding?.progressRing?.setProgress(progress.toFloat())
            }
        }
        // Registered before the status checks below and removed in onPause (when finishing) or
        // onDestroy.
        TaskTimer.activityRefs.add(this)
        viewModel?.completionLiveData?.observe(this) {
            refreshStatus()
        }

        val taskBean = TaskTimer.getTaskStatus(entity)
        // A wish that already has a status in TaskTimer counts as started, so the initial start is
        // marked as requested.
        if (entity.taskType == TaskSourceType.WISH && taskBean != null) {
            viewModel?.initialStartRequested = true
        }
        Log.i("tasklogtimer", "taskEntity:$taskEntity taskBean:$taskBean")
        // With no status in memory, elapsed time comes from saved prefs; the ring gets duration
        // minus elapsed, so 25 minutes with 5 elapsed shows 20 of 25.
        if (taskBean == null) {
            val savedStatus = TaskTimer.loadTaskStatusFromPrefs(entity)
            val passedTime: Long = savedStatus?.elapsedTime ?: 0L
            Log.i("tasklog", "passedTime:$passedTime")
            binding?.progressRing?.setTimeProgress(
                entity.taskDuration - passedTime,
                entity.taskDuration
            )
            if (entity.taskType == TaskSourceType.WISH && !startPermissionPending) {
                // Posted so the permission flow starts after the view is laid out; skipped when a
                // restored pending flag leaves the retry to onResume.
                binding?.progressRing?.post { taskEntity?.let { requestStartPermissions(it) } }
            }
        } else {
            val status = taskBean.status
            // A running task restarts the ticking and marks the timer active; COMPLETE and PAUSE
            // only redraw through refreshStatus.
            if (status == TaskStatus.TASKING) {
                startTimer()
                viewModel?.timerActive?.set(true)
            } else if (status == TaskStatus.COMPLETE) {
                refreshStatus()
            } else if (status == TaskStatus.PAUSE) {
                refreshStatus()
            }
        }
        val binding = binding
        if (binding != null) {
            binding.timeText?.text = entity.taskName
            val subtitleText = binding.subtitleText
            if (subtitleText != null) {
                val durationMillis = entity.taskDuration
                // Whole minutes by truncation; negative durations count as 0.
                var totalMinutes = durationMillis / (1000 * 60)
                if (totalMinutes < 0) totalMinutes = 0
                // 90 minutes gives 1 hour and 30 minutes and the hours-minutes text, 60 minutes
                // gives the hours-only text, 25 minutes stays in minutes.
                val durationText = if (totalMinutes <= 0) {
                    getString(R.string.timer_instant_minutes, 0L)
                } else {
                    val hours = totalMinutes / 60
                    val minutes = totalMinutes % 60
                    if (hours <= 0) {
                        getString(R.string.timer_instant_minutes, totalMinutes)
                    } else if (minutes == 0L) {
                        getString(R.string.timer_instant_hours, hours)
                    } else {
                        getString(R.string.timer_instant_hours_minutes, hours, minutes)
                    }
                }
                subtitleText.text = getString(R.string.custom_countdown_scheduled, durationText)
            }
        }
        updateStatusText(null)
        // Runs last, after the binding and observers exist, so completing from the notification
        // can update this screen.
        handleCompleteNotificationAction()
    }

    override fun onDestroy() {
        TaskTimer.activityRefs.remove(this)
        stopTimer()
        if (instance === this) {
            instance = null
        }
        // Clearing the binding makes later null-safe calls from ticks or observers no-ops.
        binding = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so handleCompleteNotificationAction reads its action instead of
        // the old one.
        setIntent(intent)
        handleCompleteNotificationAction()
    }

    override fun onPause() {
        super.onPause()
        Log.i("tasklog", "TimeTaskActivity onPause")
        // Cleanup runs only when the screen is closing; a plain pause leaves the service and the
        // ticking running.
        if (isFinishing) {
            TaskTimer.activityRefs.remove(this)
            val serviceIntent = Intent(this, TimeTaskNotificationService::class.java)
            stopService(serviceIntent)
            stopTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        // These flags are set before the user leaves for settings; on return, exactly one of the
        // two checks runs per resume, notifications first.
        if (startPermissionCoordinator.pendingNotification) {
            startPermissionCoordinator.pendingNotification = false
            val activity = startPermissionCoordinator.activity as TimeTaskActivity
            if (NotificationChecker(activity).areNotificationsEnabled()) {
                startPermissionCoordinator.onNotificationGranted()
            } else {
                startPermissionCoordinator.onNotificationDenied()
            }
        } else if (startPermissionCoordinator.pendingPermission) {
            startPermissionCoordinator.pendingPermission = false
            if (startPermissionCoordinator.hasPermission()) {
                startPermissionCoordinator.onPermissionGranted()
            } else {
                startPermissionCoordinator.onPermissionDenied()
            }
        }
        // Retries a start that was still waiting, unless the coordinator already holds an action;
        // a task that is already running just clears the flag.
        if (startPermissionPending &&
            startPermissionCoordinator.pendingAction == null
        ) {
            val entity = taskEntity
            if (entity != null) {
                val timeTaskStatus = TaskTimer.getTimeTaskState(entity)
                if (timeTaskStatus.taskStatus == TaskStatus.TASKING) {
                    startPermissionPending = false
                } else {
                    requestStartPermissions(entity)
                }
            }
        }
        // Ticking restarts on every resume whatever the task status, with a new Timer and
        // TickTask.
        stopTimer()
        startTimer()
        // Catches a wait dialog that became visible while state was saved and dismissWaitAndFinish
        // returned early.
        dismissWaitAndFinish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back in onCreate from savedInstanceState.
        outState.putBoolean(SAVED_STATE_START_PERMISSION_PENDING, startPermissionPending)
        outState.putBoolean(SAVED_STATE_INITIAL_START_REQUESTED, viewModel?.initialStartRequested ?: false)
        super.onSaveInstanceState(outState)
    }

    fun refreshStatus() {
        val entity = taskEntity ?: return
        val timeTaskStatus = TaskTimer.getTimeTaskState(entity)
        // leaveTime goes into the same slot that onCreate fills with duration minus elapsed.
        val passedTime = timeTaskStatus.leaveTime
        when (timeTaskStatus.taskStatus) {
            TaskStatus.TASKING -> {
                Log.i("tasklog", "time 刷新 TASKING timeTaskStatus.leaveTime:$passedTime")
                updateStatusText(TaskStatus.TASKING)
                binding?.progressRing?.setTimeProgress(passedTime, entity.taskDuration)
            }

            TaskStatus.PAUSE -> {
                Log.i("tasklog", "time 刷新 PAUSE")
                updateStatusText(TaskStatus.PAUSE)
                binding?.progressRing?.setTimeProgress(passedTime, entity.taskDuration)
            }

            TaskStatus.NOTASK -> {
                Log.i("tasklog", "time 刷新 NOTASK")
                updateStatusText(TaskStatus.NOTASK)
            }

            TaskStatus.COMPLETE -> {
                Log.i("tasklog", "time 刷新 COMPLETE")
                updateStatusText(TaskStatus.COMPLETE)
                // The start time comes from the in-memory status first and then from saved prefs,
                // and is read before completeTask runs.
                val taskStatus = TaskTimer.getTaskStatus(entity)
                val storedStartTime: Long? = taskStatus?.startTime
                    ?: TaskTimer.loadTaskStatusFromPrefs(entity)?.startTime
                // Ticking stops first so later ticks do not handle the finished task again.
                stopTimer()
                TaskTimer.completeTask(entity, false)
                val progressRing = binding?.progressRing
                if (progressRing != null) {
                    progressRing.showCustomText = true
                    progressRing.setText(progressRing.getResources().getString(R.string.custom_total_time_complete))
                    progressRing.setProgress(100f)
                }
                // The dialog call is guarded by congratulationShown, so repeated COMPLETE
                // refreshes open it at most once.
                showCompletionDialog(entity, storedStartTime)
            }

            TaskStatus.CANCEL -> {
                Log.i("tasklog", "time 刷新 CANCEL")
                updateStatusText(TaskStatus.CANCEL)
            }
        }
    }

    /**
     * Does nothing while finishing or after one dialog was shown; a habit entity gets the habit
     * dialog and any other entity the wish dialog.
     */
    fun showCompletionDialog(entity: TaskEntity, startTimeMillis: Long?) {
        if (isFinishing || congratulationShown) {
            return
        }
        val dialogTag = if (entity is HabitsEntity) {
            "HabitCongratulationDialog"
        } else {
            "WishCongratulationDialog"
        }
        // A dialog found under the same tag, for example one restored by the fragment manager, is
        // only marked as shown.
        if (supportFragmentManager.findFragmentByTag(dialogTag) != null) {
            congratulationShown = true
            return
        }
        congratulationShown = true
        if (entity is HabitsEntity) {
            val dialog = HabitTaskCompleteDialog()
            val args = Bundle()
            args.putSerializable("TASK_ENTITY", entity)
            // TASK_START_TIME is left out when no start time was found, so the dialog can tell it
            // is missing.
            if (startTimeMillis != null) {
                args.putLong("TASK_START_TIME", startTimeMillis)
            }
            dialog.arguments = args
            dialog.show(supportFragmentManager, dialogTag)
        } else {
            val dialog = WishTimeCompleteDialog()
            val args = Bundle()
            args.putSerializable("TASK_ENTITY", entity)
            if (startTimeMillis != null) {
                args.putLong("TASK_START_TIME", startTimeMillis)
            }
            dialog.arguments = args
            dialog.show(supportFragmentManager, dialogTag)
        }
    }

    fun requestStartPermissions(entity: TaskEntity) {
        // The start action is stored before the check so the coordinator can run it once access is
        // settled.
        startPermissionCoordinator.pendingAction = TaskAction(this, entity)
        val activity = startPermissionCoordinator.activity as TimeTaskActivity
        // With notifications already on, the flow moves straight to onNotificationGranted and no
        // guide is shown.
        if (NotificationChecker(activity).areNotificationsEnabled()) {
            startPermissionCoordinator.onNotificationGranted()
        } else {
            // The two guide actions are built on the same coordinator with codes 3 and 4 and are
            // bound to the secondary and settings buttons below.
            val requestNotificationAction = DismissActionLambda({ app.timetask.actions.TimeTaskGuideAction(startPermissionCoordinator, 3).invoke() }, 3)
            val focusNotificationAction = DismissActionLambda({ app.timetask.actions.TimeTaskGuideAction(startPermissionCoordinator, 4).invoke() }, 4)
            val title = activity.getString(R.string.notification_guide_title)
            val topPrompt = activity.getString(R.string.notification_guide_topPrompt)
            val openNotificationDetails = activity.getString(R.string.notification_guide_openNotification)
            val topPromptSection = TimeTaskGuideSection(openNotificationDetails, topPrompt, false)
            val permissionGuidance = activity.getString(R.string.permission_guide_promptNotificationSilent)
            val promptNotification = activity.getString(R.string.notification_guide_promptNotification)
            val permissionGuidanceSection = TimeTaskGuideSection(permissionGuidance, promptNotification, true)
            val standbyGuidance = activity.getString(R.string.permission_guide_promptStandby)
            val promptStandby = activity.getString(R.string.notification_guide_promptStandby)
            // Three sections in fixed order: open notifications, silent notifications (the only
            // one created with true), then standby.
            val items = listOf(topPromptSection, permissionGuidanceSection, TimeTaskGuideSection(standbyGuidance, promptStandby, false))
            val footerBody = AppUtils.getAppString(R.string.combined_perm_footer_body)
            val gotItButton = AppUtils.getAppString(R.string.combined_perm_got_it)
            val dialog = DialogLayer(activity)
            dialog.b0(R.layout.layout_battery_guide_dialog)
            AppUtils3.setDialogDimBackground(dialog)
            dialog.c0(Gravity.CENTER)
            dialog.a0(false)
            dialog.w(false)
            Analytics.bindButton(dialog, R.id.btnSecondary, GuideButtonAction(requestNotificationAction, 1))
            Analytics.bindButton(dialog, R.id.btnSettings, GuideButtonAction(focusNotificationAction, 2))
            // The content gets the title, the three sections, the got-it text and the footer body.
            Analytics.bindContent(dialog, TimeTaskGuideAction(activity, title, items, gotItButton, footerBody))
            dialog.P()
        }
    }

    fun startTimer() {
        // A TimerTask can be scheduled only once, so each start creates a new TickTask and a new
        // Timer.
        timerTask = TickTask(this)
        timer.cancel()
        timer = Timer()
        // The first tick comes after 100 ms and then every 1000 ms, on the Timer's own background
        // thread.
        timer.schedule(timerTask, 100, 1000)
    }

    fun stopTimer() {
        // Cancelling twice is harmless; the timer stays cancelled until startTimer replaces it.
        timer.cancel()
    }

    fun updateStatusText(taskStatus: TaskStatus?) {
        // A null argument means the current status is read from TaskTimer; with no task either,
        // the text falls through to status_other.
        val status = taskStatus ?: taskEntity?.let { entity ->
            TaskTimer.getTimeTaskState(entity).taskStatus
        }
        val statusText = when (status) {
            TaskStatus.TASKING -> getString(R.string.status_tasking)
            TaskStatus.PAUSE -> getString(R.string.status_pause)
            else -> getString(R.string.status_other)
        }
        binding?.titleText?.text = statusText
    }
}
