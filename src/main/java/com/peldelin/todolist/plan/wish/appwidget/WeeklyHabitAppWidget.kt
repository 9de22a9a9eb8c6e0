/*
 * Provides the weekly habit widget. Each redraw goes through WidgetUiFactory, and WidgetRefresher
 * is rescheduled with the application context after updates, deletions, disabling, restores and
 * the listed refresh broadcasts. Updates, size changes, the auto-refresh action and system time,
 * timezone or date changes redraw widgets. Deletion drops stored configuration first. On restore,
 * each old id's valid configuration and base height are copied to the matching new id. Only then
 * are the old entries deleted and the new ids redrawn.
 */
package com.peldelin.todolist.plan.wish.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.peldelin.todolist.plan.wish.R
import scheduler.WidgetRefresher
import widget.WidgetConfigStore
import widget.WidgetUiFactory

class WeeklyHabitAppWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        appWidgetIds.forEach { appWidgetId ->
            WidgetUiFactory.updateWidget(context, appWidgetManager, appWidgetId)
        }
        // Rescheduling runs once after every id in the batch has been redrawn, not once per
        // widget.
        WidgetRefresher.scheduleFromAppContext(context.applicationContext)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        // A resize only redraws this widget; unlike the other callbacks, it does not reschedule
        // refresh.
        WidgetUiFactory.updateWidget(context, appWidgetManager, appWidgetId)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Stored configuration for the removed ids is dropped before refresh is rescheduled.
        WidgetConfigStore.deleteWidgets(context, appWidgetIds)
        WidgetRefresher.scheduleFromAppContext(context.applicationContext)
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        // Rescheduling still runs when the last widget instance is gone.
        WidgetRefresher.scheduleFromAppContext(context.applicationContext)
        super.onDisabled(context)
    }

    // 将旧 widgetId 的配置和基准高度迁移到新 widgetId。
    override fun onRestored(
        context: Context,
        oldWidgetIds: IntArray,
        newWidgetIds: IntArray,
    ) {
        // zip pairs ids by position and stops at the shorter array, so unmatched ids on either
        // side are skipped; a missing or invalid config is not copied.
        oldWidgetIds.zip(newWidgetIds).forEach { (old, new) ->
            WidgetConfigStore.load(context, old)
                ?.takeIf { it.isValid }
                ?.let { config ->
                    WidgetConfigStore.save(context, new, config.slots, config.colorTheme)
                }
            // The base height uses key base_height_<id> in the same preferences file, where 0
            // means absent. For example, if old id 12 maps to new id 45, base_height_12 = 180 is
            // written as base_height_45 = 180.
            val oldBaseHeight = context.applicationContext
                .getSharedPreferences("weekly_habit_widget_config", Context.MODE_PRIVATE)
                .getInt("base_height_$old", 0)
            if (oldBaseHeight > 0) {
                context.applicationContext
                    .getSharedPreferences("weekly_habit_widget_config", Context.MODE_PRIVATE)
                    .edit().putInt("base_height_$new", oldBaseHeight).apply()
            }
        }
        // Old ids are cleared only after every pair has been copied, so no copy reads a removed
        // entry.
        WidgetConfigStore.deleteWidgets(context, oldWidgetIds)

        val manager = AppWidgetManager.getInstance(context)
        newWidgetIds.forEach { id -> WidgetUiFactory.updateWidget(context, manager, id) }
        WidgetRefresher.scheduleFromAppContext(context.applicationContext)

        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // 自动刷新及系统时间、时区、日期变更时刷新全部小组件
            "com.peldelin.todolist.plan.wish.appwidget.action.AUTO_REFRESH",
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_DATE_CHANGED,
            -> {
                val appContext = context.applicationContext
                val manager = AppWidgetManager.getInstance(appContext)
                    // The ids to redraw come from the manager's list for this provider, not from
                    // the intent.
                    val ids = manager.getAppWidgetIds(
                        ComponentName(appContext, WeeklyHabitAppWidget::class.java)
                    )
                    ids.forEach { appWidgetId ->
                        WidgetUiFactory.updateWidget(appContext, manager, appWidgetId)
                }

                WidgetRefresher.scheduleFromAppContext(appContext)
            }
        }
        // super runs for every action so the standard widget broadcasts still reach onUpdate,
        // onDeleted and the other callbacks.
        super.onReceive(context, intent)
    }

    companion object {
        /**
         * Both arrays use indexes 0 to 6 for day1 to day7, so the same index selects a day's text
         * and its cell.
         */
        @JvmField
        val dayTextIds = intArrayOf(
            R.id.widget_day1_text,
            R.id.widget_day2_text,
            R.id.widget_day3_text,
            R.id.widget_day4_text,
            R.id.widget_day5_text,
            R.id.widget_day6_text,
            R.id.widget_day7_text,
        )

        @JvmField
        val dayCellIds = intArrayOf(
            R.id.widget_day1,
            R.id.widget_day2,
            R.id.widget_day3,
            R.id.widget_day4,
            R.id.widget_day5,
            R.id.widget_day6,
            R.id.widget_day7,
        )
    }
}
