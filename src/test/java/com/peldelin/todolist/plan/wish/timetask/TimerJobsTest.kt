/*
 * Drives a timed habit through TaskTimer and the Android parts around it under Robolectric: the
 * task screen's start/pause button, the foreground notification service, the notification
 * receiver's pause action, the end alarm and the settings screen's notification row. Each test
 * builds a HabitsEntity with habit() and starts or resumes its timer. It then checks the state
 * TaskTimer reports, the stored preferences and what the shadows of NotificationManager and
 * AlarmManager recorded. Time is faked by pass(), which shifts the running timer's start instead
 * of waiting, and main-looper work only runs when idle() is called.
 */
package com.peldelin.todolist.plan.wish.timetask

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import org.robolectric.RuntimeEnvironment
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.notification.TimeTaskNotificationService
import com.peldelin.todolist.plan.wish.timetask.receiver.TaskNotificationReceiver
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskSettingsActivity
import com.peldelin.todolist.plan.wish.timetask.ui.dialog.HabitTaskCompleteDialog
import app.habits.dao.UiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import timetask.TaskTimer

/**
 * The timer jobs: run a timed task, its ongoing notification, the shade's pause action, the end alarm,
 * the timer settings' notification row.
 */
@RunWith(RobolectricTestRunner::class)
class TimerJobsTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a habit whose task duration is the given minutes in milliseconds, so habit(9, 1)
     * gives 60_000 ms.
     */
    private fun habit(id: Long, minutes: Long) = HabitsEntity().apply {
        setHabits_id(id)
        setContent("Read")
        // A coin reward, so that the completion dialog's preview follows the rating.
        setCoins(10)
        setIcon_path("file:///android_asset/icon/read.png")
        setTaskDuration(minutes * 60_000)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Moves the running timer's start back, as if [ms] had passed. */
    private fun pass(task: HabitsEntity, ms: Long) {
        // The !! needs a running timer for this task, so call it only after the timer was started;
        // lowering the start by 20_000 makes 20 s appear elapsed.
        TaskTimer.getTaskStatus(task)!!.timerStartTimeMs -= ms
    }

    @Before
    fun allowExactAlarms() {
        // Lets the shadow AlarmManager report exact alarms as permitted before each test; the
        // end-alarm test reads the alarm that resumeTask leaves scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun aTimedHabitRunsPausesAndEndsWithTheCompletionDialog() {
        val task = habit(9, 1)
        val intent = Intent(app, TimeTaskActivity::class.java).putExtra("TASK_ENTITY", task)
        val screen = Robolectric.buildActivity(TimeTaskActivity::class.java, intent).setup().get()
        idle()
        val status = screen.findViewById<TextView>(0x7f0a0696)!!
        assertEquals("Read", screen.findViewById<TextView>(0x7f0a069b)!!.text.toString())
        // The start/pause icon is the middle one of the button row.
        val startPause = screen.findViewById<LinearLayout>(0x7f0a05c6)!!.getChildAt(1)

        startPause.performClick()
        idle()
        assertEquals(TaskStatus.TASKING, TaskTimer.getTimeTaskState(task).status)
        assertEquals(screen.getString(R.string.status_tasking), status.text.toString())
        // The timer state is stored under a key built from the habit id 9, and the stored value
        // ends with the duration 60_000 of the one-minute habit.
        val stored = app.getSharedPreferences("task_prefs", Context.MODE_PRIVATE).getString("timeTask_9_0", null)!!
        assertTrue(stored.endsWith("_0_1_60000"))

        pass(task, 20_000)
        startPause.performClick()
        idle()
        val paused = TaskTimer.getTimeTaskState(task)
        assertEquals(TaskStatus.PAUSE, paused.status)
        // 60_000 ms less the 20_000 ms moved back leaves 40_000 ms; the lower bound allows for
        // real time the test spends between start and pause.
        assertTrue(paused.remainingMs in 38_000..40_000)
        assertEquals(screen.getString(R.string.status_pause), status.text.toString())

        startPause.performClick()
        idle()
        // After resuming, moving the start back 41_000 ms exceeds the at most 40_000 ms left, so
        // the timer is already overdue when the next tick comes.
        pass(task, 41_000)
        // The screen's tick (every second) sees the end and shows the completion dialog.
        Thread.sleep(1_300)
        idle()
        assertEquals(TaskStatus.COMPLETE, TaskTimer.getTimeTaskState(task).status)
        val dialog = screen.supportFragmentManager.findFragmentByTag("HabitCongratulationDialog") as HabitTaskCompleteDialog?
        assertNotNull(dialog)
        val view = dialog!!.requireView()
        val reward = view.findViewById<TextView>(R.id.tvRewardValue)
        val before = reward.text.toString()
        view.findViewById<AppCompatRatingBar>(R.id.ratingBar).rating = 3f
        // The reward text is read before and after setting three stars, which shows the preview is
        // recomputed from the rating.
        assertTrue(reward.text.toString() != before)
    }

    @Test
    fun aRunningTimerHasAnOngoingNotification() {
        val task = habit(12, 25)
        // The timer must be running before the service starts, since the service is built with the
        // same task.
        TaskTimer.resumeTask(app, task)
        val service = Robolectric.buildService(
            TimeTaskNotificationService::class.java,
            Intent(app, TimeTaskNotificationService::class.java).putExtra("TASK_ENTITY", task),
        ).create().startCommand(0, 1).get()
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).getNotification(1276)
        assertNotNull(posted)
        assertEquals("fun_habit_task_channel_id", posted.channelId)
        // The service was promoted to the foreground with the same notification id that was
        // posted.
        assertEquals(1276, shadowOf(service).lastForegroundNotificationId)
    }

    @Test
    fun theShadesPauseActionPausesAndResumes() {
        val task = habit(5, 10)
        TaskTimer.resumeTask(app, task)
        val action = Intent(app, TaskNotificationReceiver::class.java)
            .setAction("task_notification_action_pause")
            .putExtra("TASK_ENTITY", task)
        // The receiver is called directly, so no broadcast has to be delivered; the same pause
        // intent toggles, pausing a running timer and resuming a paused one.
        TaskNotificationReceiver().onReceive(app, action)
        assertEquals(TaskStatus.PAUSE, TaskTimer.getTimeTaskState(task).status)
        TaskNotificationReceiver().onReceive(app, action)
        assertEquals(TaskStatus.TASKING, TaskTimer.getTimeTaskState(task).status)
    }

    @Test
    fun theEndAlarmPostsTheTaskCompletedNotification() {
        val task = habit(3, 1)
        val started = System.currentTimeMillis()
        TaskTimer.resumeTask(app, task)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.nextScheduledAlarm!!
        // A one-minute habit's alarm is due 60_000 ms after the start; the one-second margin on
        // each side covers the time between reading the clock and resumeTask.
        assertTrue(alarm.triggerAtTime - started in 59_000..61_000)
        // Sending the alarm's PendingIntent fires what the alarm would, and idle() runs the
        // resulting work on the main looper.
        alarm.operation!!.send()
        idle()
        // Habit 3 ends with notification id 3 * 100 + 78.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(378))
    }

    @Test
    fun theNotificationRowTurnsTheSettingOffAndOnAsStored() {
        val status = app.getSharedPreferences("status", Context.MODE_PRIVATE)
        Robolectric.buildActivity(TimeTaskSettingsActivity::class.java).setup().use { controller ->
            val row = controller.get().findViewById<View>(R.id.rowNotificationTitle)
            row.performClick()
            // Each default is the opposite of the expected value, so the check passes only if the
            // tap actually wrote the key: first false, then true again.
            assertFalse(status.getBoolean("OPEN_TIMETASK_DISPLAY_NOTIFICATION", true))
            assertFalse(UiUtils.displayTimeTaskNotification)
            // The row takes one tap per 500 ms of the wall clock.
            Thread.sleep(600)
            row.performClick()
            assertTrue(status.getBoolean("OPEN_TIMETASK_DISPLAY_NOTIFICATION", false))
            assertTrue(UiUtils.displayTimeTaskNotification)
        }
    }
}
