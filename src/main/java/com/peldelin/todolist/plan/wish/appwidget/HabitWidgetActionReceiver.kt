/*
 * Receives broadcasts from the habit widget's buttons and picks one path by the intent action: a
 * check-in for one habit, a data refresh, dismissing the shown message, opening the add screen, or
 * opening widget settings. For a check-in, the habit is loaded by id and passed through a series
 * of guards. Each guard that fires writes a message into the widget through showWidgetMessage and
 * stops there. Habits with a positive task duration open TimeTaskActivity instead of being checked
 * in. The widget id comes from the appWidgetId extra, where 0 means no widget and suppresses
 * messages.
 */
package com.peldelin.todolist.plan.wish.appwidget

import app.util.DateUtils
import app.util2.CompatUtils
import app.habits.HabitsRepository
import app.helpers.AppUtils
import app.files.BackgroundExecutor
import app.dratevik.event.CheckInTask
import app.adapter.CalendarUtils
import app.adapter.GroupedHabitAdapter
import app.habits2.HabitsWidgetCache
import app.widget.PunchCallback as WidgetDataUpdater
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetSettingsActivity
import listeners.DialogCallback
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.widget.M_2

/**
 * 处理桌面 Widget 上的按钮点击事件（打卡、刷新、关闭消息、添加、设置）。
 */
@SuppressLint("LongLogTag")
class HabitWidgetActionReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Equals the default used when the appWidgetId extra is missing, though the checks in this
         * file compare against the literal 0.
         */
        const val noWidgetId: Int = 0

        /**
         * 在 Widget 上显示提示消息；消息为空时清除已有消息。
         */
        @JvmStatic
        fun showWidgetMessage(appWidgetId: Int, context: Context, str: String) {
            // Without a widget id there is nowhere to show the message, so neither the stored
            // state nor the view is touched.
            if (appWidgetId == 0) {
                return
            }
            // Whitespace-only text counts as empty, so passing an empty string clears the message;
            // otherwise the trimmed text is stored under key message_ plus the id, for example
            // message_7 for widget 7.
            val trimmed = str.trim()
            if (trimmed.isEmpty()) {
                CompatUtils.clearWidgetMessage(context, appWidgetId)
            } else {
                AppUtils.setSharedPrefString(
                    context.getApplicationContext(),
                    "plan_list_widget_message_state",
                    "message_$appWidgetId",
                    trimmed
                )
            }
            // Runs after both the clear branch and the store branch, with the same widget id and
            // false.
            d1_2.G(context, appWidgetId, false)
        }
    }

    /**
     * Posts to the main thread's looper; the refresh action uses it.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onReceive(context: Context, intent: Intent) {
        val intExtra = intent.getIntExtra("appWidgetId", 0)
        val action = intent.getAction()

        val actionRecord = "widget_record_action"
        if (actionRecord == action) {
            val stringExtra = intent.getStringExtra("habits_id")
            // A missing or non-numeric habits_id gives null, and the whole check-in is skipped
            // without any message.
            val habitId: Long? = if (stringExtra != null) stringExtra.toLongOrNull() else null

            if (habitId != null) {
                val habitsDao = HabitsDataBase.migration1To2().habitsDao()
                val habits = habitsDao.getHabitById(habitId.toLong())
                // Only the first row returned for the id is used; an unknown id also ends
                // silently.
                val habitsEntity = habits.firstOrNull()
                if (habitsEntity != null) {
                    val targetHabitIds = longArrayOf(habitsEntity.habits_id)
                    val records =
                        HabitsRepository.getRecordsByHabitIds(targetHabitIds)

                    val now = System.currentTimeMillis()

                    val countInUnit =
                        HabitsWidgetCache.countHabitRecordsInUnit(records, habitsEntity, now)

                    // repeat_unit 为 0 时达到次数即停止；为 4 时不限制；其余情况允许额外打卡时不停止
                    val repeatUnit = habitsEntity.repeat_unit
                    // Example: repeat_unit 1, record_count_in_unit_time 3, three counted records
                    // and extra records not allowed gives true, so the habit is not checked in.
                    // For repeat_unit 4 the && short-circuits before the !! on
                    // record_count_in_unit_time, so a null count only throws for the other units.
                    val stopCondition = if (repeatUnit == null || repeatUnit != 0) {
                        (repeatUnit == null || repeatUnit != 4) &&
                            countInUnit >= habitsEntity.record_count_in_unit_time!! &&
                            !habitsEntity.isExtraRecordAllowed
                    } else {
                        countInUnit >= habitsEntity.record_count_in_unit_time!!
                    }

                    if (stopCondition) {
                        val message = context.getString(com.peldelin.todolist.plan.wish.R.string.message_frequency_reached)
                        showWidgetMessage(intExtra, context, message)
                        return
                    }

                    // 没有结束时间时按 100 年后计算
                    val endTime = habitsEntity.end_time
                    // The end-time part is evaluated only when the habit has a target and
                    // boolIsTargetNonInterruptible is true; a null in that flag throws. An
                    // end_time of null or the string -1 is not parsed and uses the fixed offset
                    // from now instead; otherwise it is parsed with DateUtils.getDateFormat(). A
                    // result of e_2.g above 0 blocks the check-in.
                    if (habitsEntity.hadTarget() && habitsEntity.boolIsTargetNonInterruptible!! &&
                        (if (endTime != null && endTime != "-1") {
                            e_2.g(DateUtils.parseTime(endTime, DateUtils.getDateFormat()), habitsEntity)
                        } else {
                            e_2.g(System.currentTimeMillis() + 3153600000000L, habitsEntity)
                        }) > 0
                    ) {
                        // The detailed text goes only to the log; the widget shows the localized
                        // string assigned next.
                        var message = "！！！！连续打卡挑战失败，阻止打卡: habitId=" + habitId
                        CalendarUtils.logInfo(
                            Thread.currentThread().name,
                            ":",
                            message,
                            "WidgetPunch"
                        )
                        message = context.getString(com.peldelin.todolist.plan.wish.R.string.message_cannot_check_in_again)
                        showWidgetMessage(intExtra, context, message)
                        return
                    }

                    // Checked after the interruption guard, so a habit that fails both guards gets
                    // the challenge message.
                    if (habitsEntity.hadTarget() && habitsEntity.isFinishIfInsertNewRecord) {
                        Log.i(
                            "WidgetPunch",
                            "${Thread.currentThread().name}:！！！！habitsEntity.isFinishIfInsertNewRecord()"
                        )
                        val message = context.getString(com.peldelin.todolist.plan.wish.R.string.message_habit_finished)
                        showWidgetMessage(intExtra, context, message)
                        return
                    }

                    // A habit with a positive taskDuration is not checked in here;
                    // TimeTaskActivity is opened with the entity as TASK_ENTITY, and the code
                    // after this block is reached only when taskDuration is 0 or less.
                    if (habitsEntity.taskDuration > 0L) {
                        val applicationContext = context.applicationContext
                        val intentFlags = Intent(applicationContext, TimeTaskActivity::class.java).apply {
                            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has no
                            // activity task to start into.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("TASK_ENTITY", habitsEntity)
                        }

                        val sdkInt = Build.VERSION.SDK_INT
                        // The request code keeps widgets apart, for example widget 12 gives 126,
                        // so each widget gets its own PendingIntent; the flag value switches at
                        // SDK 23.
                        val pendingIntentActivity = PendingIntent.getActivity(
                            applicationContext,
                            intExtra * 10 + 6,
                            intentFlags,
                            if (sdkInt >= 23) 201326592 else 134217728
                        )
                        try {
                            // From SDK 34 the PendingIntent is sent with ActivityOptions prepared
                            // by DialogCallback, with a separate variant from SDK 36; below 34 the
                            // bundle stays null and a plain send() is used.
                            val bundle = if (sdkInt >= 36) {
                                DialogCallback.applyApi36Options(ActivityOptions.makeBasic())
                                    .toBundle()
                            } else if (sdkInt >= 34) {
                                DialogCallback.applyApi34Options(ActivityOptions.makeBasic())
                                    .toBundle()
                            } else {
                                null
                            }
                            if (bundle == null) {
                                pendingIntentActivity.send()
                            } else if (sdkInt >= 23) {
                                M_2.m(pendingIntentActivity, applicationContext, bundle)
                            } else {
                                pendingIntentActivity.send()
                            }
                            return
                        } catch (_: PendingIntent.CanceledException) {
                            return
                        }
                    }

                    // The callback is built from this receiver, the context, the widget id, the
                    // habit id and the entity.
                    val punchCallback = WidgetDataUpdater(this, context, intExtra, habitId, habitsEntity)
                    if (habitsEntity.taskDuration > 0L) {
                        AppUtils.openTimeTask(context, habitsEntity)
                        return
                    } else {
                        // The check-in runs on BackgroundExecutor with the current time, the value
                        // 1.0f and true, handing punchCallback to CheckInTask.
                        val nowMs = System.currentTimeMillis()
                        val checkInTask = CheckInTask(habitsEntity, nowMs, 1.0f, true, punchCallback)
                        BackgroundExecutor.execute(checkInTask)
                        return
                    }
                }
            }
        } else {
            // Actions other than the record action are matched one after another; an unknown
            // action matches nothing and does nothing.
            val broadcast = "widget_refresh_action"
            if (broadcast == intent.getAction()) {
                val logMessage = "接收到刷新广播了 appWidgetId:$intExtra"
                Log.i("danabroad", "${Thread.currentThread().name}:$logMessage")

                // d1_2.F is called first, then a GroupedHabitAdapter built with argument 1 is
                // posted to the main handler as a Runnable.
                d1_2.F(context)
                mainHandler.post(GroupedHabitAdapter(context, 1))
                return
            }

            val widgetActionBroadcast = "widget_dismiss_message_action"
            if (widgetActionBroadcast == intent.getAction()) {
                // Clears the stored message, then calls d1_2.G the same way showWidgetMessage does
                // for empty text.
                CompatUtils.clearWidgetMessage(context, intExtra)
                d1_2.G(context, intExtra, false)
                return
            }

            val widgetActionBroadcast3 = "widget_add_action"
            if (widgetActionBroadcast3 == intent.getAction()) {
                // The add screen starts without a widget id and, as with the timer screen, needs
                // FLAG_ACTIVITY_NEW_TASK from a receiver.
                val intentAddFlags = Intent(context, VelleNoV2Activity::class.java)
                intentAddFlags.putExtra("isFromWidget", true)
                intentAddFlags.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intentAddFlags)
                return
            }

            val widgetActionBroadcast2 = "widget_setting_action"
            if (widgetActionBroadcast2 == intent.getAction()) {
                var intentAddFlags = Intent(context, WidgetSettingsActivity::class.java)
                intentAddFlags.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A 0 id is left out, so the settings screen receives no appWidgetId extra rather
                // than a 0.
                if (intExtra != 0) {
                    intentAddFlags = intentAddFlags.putExtra("appWidgetId", intExtra)
                }
                context.startActivity(intentAddFlags)
                return
            }
        }
    }
}
