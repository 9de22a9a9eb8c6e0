/*
 * Holds the app's simple on/off settings in memory as one singleton; loadSettings fills the fields
 * from the "status" preferences, and other code reads them as plain fields. Until loadSettings
 * runs, the fields hold their declared defaults. The two setters write the preference, the field
 * and the shared value in Mutables together. groupHorizontal has no field of its own, so this
 * object and readers of UiUtils.defaultEnabled always see the same value.
 */
package com.peldelin.todolist.plan.wish.config

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.window.layout.d_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import state.Mutables
import tracking.AnalyticsProvider
import utils.SpUtils

/**
 * 设置项只是指标志较为简单的配置内容
 *
 */
object AppConfig {

    var showInfoBar = true

    //完成习惯后提示音
    var openCompleteSound = true

    //震动反馈开关
    var vibrationFeedback = true

    /** The older habit list shows a check-in's coins in a toast when they were drawn at random. */
    @JvmField
    var showCoinToast = true

    var darkModeOpen = false

    //组件显示小组内容
    var widgetShowGroup = true

    /**
     * 计划列表样式
     */
    @set:JvmName("assignPlanListStyle")
    var planListStyle = true

    /**
     * This and the next two timed-task switches are loaded from the upper-case OPEN_TIMETASK_*
     * keys, with true passed as the default.
     */
    var timetaskCompleteSound = true

    var timetaskCompleteVibration = true

    var timetaskDisplayNotification = true

    /**
     * 小组任务的显示方式
     */
    enum class SortStyle(private val value: Int) {
        /**
         * 不分组
         */
        DEFAULT(0),

        /**
         * 以小组分组
         */
        GROUP(1);

        /**
         * Returns the int code: 0 for DEFAULT and 1 for GROUP. The property itself is private.
         */
        fun value(): Int {
            return value
        }

        companion object
    }

    /**
     * 小组是否横向显示
     * The one value that the group style screen and the habit list read (UiUtils.defaultEnabled).
     */
    var groupHorizontal: Boolean
        get() = app.habits.dao.UiUtils.defaultEnabled
        set(value) { app.habits.dao.UiUtils.defaultEnabled = value }

    /**
     * 双击习惯打卡
     */
    var doubleClickHabit = false

    /**
     * The plan list style is stored as an int, so value < 1 maps a stored 0 to true and a stored 1
     * to false. Assigning groupHorizontal here also writes UiUtils.defaultEnabled.
     */
    fun loadSettings(context: Context) {
        showInfoBar = SpUtils.getBoolean(context, "status", "showInfoBar", true)
        darkModeOpen = SpUtils.getBoolean(context, "status", "isdark_open", false)
        groupHorizontal = SpUtils.getBoolean(context, "status", "isGroupH", true)
        planListStyle = SpUtils.getInt(context, "status", "planlist_style") < 1
        timetaskCompleteSound = SpUtils.getBoolean(context, "status", "OPEN_TIMETASK_COMPLETE_SOUND", true)
        timetaskCompleteVibration =
            SpUtils.getBoolean(context, "status", "OPEN_TIMETASK_COMPLETE_VIBRATION", true)
        timetaskDisplayNotification =
            SpUtils.getBoolean(context, "status", "OPEN_TIMETASK_DISPLAY_NOTIFICATION", true)
        openCompleteSound = SpUtils.getBoolean(context, "status", "openCompleteSound", true)
        vibrationFeedback = SpUtils.getBoolean(context, "status", "openVibrationFeedback", true)
        widgetShowGroup = SpUtils.getBoolean(context, "status", "isWidgetShowGroup", true)
        doubleClickHabit = SpUtils.getBoolean(
            HabitsApplication.appContext,
            "status",
            "doubleClickHabit",
            false
        )
    }

    /**
     * The property's own setter is renamed on the JVM so it doesn't clash with this method's
     * signature. Calling this method also updates Mutables and the stored int, not just the field.
     */
    fun setPlanListStyle(value: Boolean) {
        // false maps to code 1 and true to code 0. onPlanListStyleChanged gets !value, and only
        // when the code in Mutables.boolPlanListStyle is null or differs, so repeating the same
        // value sends no second event.
        if (!value) {
            val current = Mutables.boolPlanListStyle.d()
            if (current == null || current != 1) { //空值或不一致，数据变动，事件推送
                Mutables.boolPlanListStyle.i(1)
                d_2.q.onPlanListStyleChanged(true)
            }
        } else {
            val current = Mutables.boolPlanListStyle.d()
            if (current == null || current != 0) { //空值或不一致，数据变动，事件推送
                Mutables.boolPlanListStyle.i(0)
                d_2.q.onPlanListStyleChanged(false)
            }
        }
        // Written on every call, even when nothing was pushed, using the same 0/1 code that
        // loadSettings reads back.
        SpUtils.putInt(
            if (value) 0 else 1,
            HabitsApplication.appContext,
            "status",
            "planlist_style"
        )
        planListStyle = value
    }

    /**
     * Unlike setPlanListStyle, the preference and UiUtils flag are written first; the value in
     * Mutables.groupH alone decides whether a change happened.
     */
    fun setGroupStyle(value: Boolean) {
        SpUtils.putBoolean(HabitsApplication.appContext, "status", "isGroupH", value)
        groupHorizontal = value
        val current = Mutables.groupH.d()
        if (current != value) { //不一致，数据变动
            Mutables.groupH.i(value)
            val isVertical = !groupHorizontal
            // Logs a "style" event, e.g. "isV:true" when value is false. Any exception from
            // analytics is swallowed, so the setting still applies.
            try {
                val analytics: FirebaseAnalytics = AnalyticsProvider.get()
                val bundle = Bundle()
                bundle.putString("groupStyle", "isV:$isVertical")
                analytics.logEvent("style", bundle)
                Log.i("appevent", "switchGroupStyle isV:$isVertical")
            } catch (e: Exception) {
            }
        }
    }

    /** Feature switches of the more-functions screen, stored in "status" by that screen. */
    @JvmField
    var isPenaltyOpen = true

    @JvmField
    var isTargetNumOpen = true

    @JvmField
    var isRandomCoinOpen = true

    @JvmField
    var isTimerOpen = true
}
