/*
 * Drives the plan-list widget through the AppWidgetProvider lifecycle. Updates and restores render
 * each widget with setupAndUpdateViewData, which marks the qb_px_list collection changed and then
 * applies RemoteViews built by d1_2.o. Auto-refresh, time-set, time-zone and date-change
 * broadcasts call d1_2.F before normal provider dispatch. Deletion clears each widget's stored
 * message; f_2.z runs after update, delete and restore, while f_2.j runs on disable.
 */
package com.peldelin.todolist.plan.wish.appwidget

import app.util2.CompatUtils
import app.adapter.CalendarUtils
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * 计划列表 Widget 的提供者入口。
 * 负责处理 Widget 的生命周期事件和自动刷新广播。
 */
class PlanListAppWidget : AppWidgetProvider() {
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val length: Int = appWidgetIds.size
        var i = 0
        // Each requested id is checked against the ids the manager currently lists for this
        // provider, so an id no longer registered is skipped.
        while (i < length) {
            val appWidgetId = appWidgetIds[i]
            val mComponentName = ComponentName(context, PlanListAppWidget::class.java)
            val existingIds: IntArray = appWidgetManager.getAppWidgetIds(mComponentName)
            if (existingIds.contains(appWidgetId)) {
                setupAndUpdateViewData(context, appWidgetManager, appWidgetId)
            }
            i++
        }
        val applicationContext = context.getApplicationContext()
        // Called once after the loop, even when appWidgetIds is empty.
        f_2.z(applicationContext)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getAction()
        if (action != null) {
            // Any other action only reaches super.
            when (action) {
                "com.peldelin.todolist.plan.wish.appwidget.action.AUTO_REFRESH", "android.intent.action.TIMEZONE_CHANGED", "android.intent.action.TIME_SET", "android.intent.action.DATE_CHANGED" -> {
                    val applicationContext = context.getApplicationContext()
                    d1_2.F(applicationContext)
                }
            }
        }
        // super.onReceive runs after the custom refresh, so the standard dispatch to onUpdate,
        // onDeleted and the other callbacks still happens, including for the four refresh actions.
        super.onReceive(context, intent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val applicationContext = context.getApplicationContext()
        for (appWidgetId in appWidgetIds) {
            // Clears the message that showWidgetMessage stored for each removed widget.
            CompatUtils.clearWidgetMessage(applicationContext, appWidgetId)
        }
        val appContext = context.getApplicationContext()
        f_2.z(appContext)
    }

    override fun onDisabled(context: Context) {
        val applicationContext = context.getApplicationContext()
        // f_2.j runs before super.onDisabled, which the system calls once the last instance of
        // this widget is gone.
        f_2.j(applicationContext)
        super.onDisabled(context)
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        // Only newWidgetIds are rendered; oldWidgetIds go to super and are not used further.
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        val appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext())
        for (appWidgetId in newWidgetIds) {
            setupAndUpdateViewData(context.getApplicationContext(), appWidgetManager, appWidgetId)
        }
        // The batch notify is skipped for an empty restore.
        if (newWidgetIds.size != 0) {
            appWidgetManager.notifyAppWidgetViewDataChanged(newWidgetIds, R.id.qb_px_list)
        }
        val applicationContext = context.getApplicationContext()
        f_2.z(applicationContext)
    }

    companion object {
        /** Every plan-list widget on the home screen shows the current data again. */
        @JvmStatic
        fun updateWidget(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            // Ids are taken from the manager, so every placed instance is refreshed; with none
            // placed nothing happens.
            val ids = manager.getAppWidgetIds(android.content.ComponentName(context, PlanListAppWidget::class.java))
            for (id in ids) setupAndUpdateViewData(context, manager, id)
        }

        @JvmStatic
        fun setupAndUpdateViewData(context: Context, appWidgetManager: AppWidgetManager, i: Int) {
            val msg = "PlanListAppWidget setupAndUpdateViewData appWidgetId:$i "
            CalendarUtils.logInfo(Thread.currentThread().name, ":", msg, "danaAppWidget")

            // The list's data is marked changed first, then the whole layout for id i is replaced
            // with the views from d1_2.o.
            appWidgetManager.notifyAppWidgetViewDataChanged(i, R.id.qb_px_list)
            val remoteViews = d1_2.o(context, i)
            appWidgetManager.updateAppWidget(i, remoteViews)
        }
    }
}
