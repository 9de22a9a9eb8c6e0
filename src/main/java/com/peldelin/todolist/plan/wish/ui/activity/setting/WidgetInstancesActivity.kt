/*
 * Lists every placed instance of the app's habit and plan-list home-screen widgets, each with a
 * rendered preview, and lets the user open one. onResume asks AppWidgetManager for each provider's
 * ids and builds one WidgetInstanceItem per id, with habit widgets first. It then hands the list
 * to a RecyclerView, or shows an empty state when the list is empty. Because the list is rebuilt
 * on every resume, widgets added or removed while the screen was hidden show up on return.
 */
package com.peldelin.todolist.plan.wish.ui.activity.setting

import listeners.ActionClickListener
import adapters.WidgetInstanceAdapter
import utils.CalendarUtils
import planpreview.PlanListWidgetPreviews
import widget.WidgetConfigStore
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget
import com.peldelin.todolist.plan.wish.appwidget.WeeklyHabitAppWidget
import widgetpreview.HabitWidgetPreviews
import widgetinstances.WidgetInstanceItem
import widgetinstances.WidgetOpenAction
import app.base2.BaseActivity as BaseWidgetActivity
import kotlin.math.floor

class WidgetInstancesActivity : BaseWidgetActivity() {
    override fun getView(): View = findViewById(R.id.widget_instances_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_instances)
        d1_2.A0(this, findViewById(R.id.widget_instances_container), this, false)
        findViewById<View>(R.id.btn_back).setOnClickListener(ActionClickListener(19, this))
    }

    override fun onResume() {
        super.onResume()
        val manager = AppWidgetManager.getInstance(this)
        val habitIds = manager.getAppWidgetIds(ComponentName(this, WeeklyHabitAppWidget::class.java))
        val planIds = manager.getAppWidgetIds(ComponentName(this, PlanListAppWidget::class.java))
        // Capacity is the exact total of both id arrays, so the list never has to grow while it
        // fills.
        val items = ArrayList<WidgetInstanceItem>(habitIds.size + planIds.size)
        habitIds.forEach { id ->
            val config = WidgetConfigStore.load(this, id)
            // Preview rows come from the widget's minimum height: (minHeight - 51) / 43, floored,
            // then clamped between 3 and the slot count, which is itself capped to 3..15. For
            // example, minHeight 400 gives 349/43 ≈ 8.1, so 8 rows, or 5 rows when there are only
            // 5 slots. The default 180 gives exactly 3, and a missing config also gives 3.
            val maxRows = config?.let {
                val options = manager.getAppWidgetOptions(id)
                val minHeight = options.getInt("appWidgetMinHeight", 180)
                val availableRows = floor(((minHeight.coerceAtLeast(1) - 51) / 43f).toDouble()).toFloat().toInt()
                // Raising the upper bound to at least 3 keeps the range non-empty, so coerceIn
                // cannot throw when there are fewer than 3 slots.
                availableRows.coerceIn(3, it.slots.size.coerceIn(3, 15))
            } ?: 3
            items.add(
                WidgetInstanceItem(
                    getString(R.string.tab_habits),
                    getString(R.string.widget_instances_name_format, id),
                    HabitWidgetPreviews.renderHabit(this, config, maxRows, false),
                    WidgetOpenAction(id, 0, this)
                )
            )
        }
        // The plan-list preview reads its config from CalendarUtils by id rather than from
        // WidgetConfigStore, and WidgetOpenAction receives 1 here where habit entries pass 0.
        planIds.forEach { id: Int ->
            items.add(
                WidgetInstanceItem(
                    getString(R.string.tab_widgets),
                    getString(R.string.widget_instances_name_format, id),
                    run {
                        val config = CalendarUtils.getPlanConfig(this, id)
                        val darkPreview = config.isDark
                        val monochromePreview = config.isCompact
                        PlanListWidgetPreviews.renderPlan(
                            this,
                            config.colorIndex,
                            config.rowCount,
                            config.columnCount,
                            darkPreview,
                            monochromePreview,
                            false
                        )
                    },
                    WidgetOpenAction(id, 1, this)
                )
            )
        }
        findViewById<RecyclerView>(R.id.widget_instances_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@WidgetInstancesActivity)
            adapter = WidgetInstanceAdapter(items)
            // The recycler and the empty state are toggled in opposite directions from the same
            // check, so exactly one of them is visible.
            visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.empty_state).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
